/*
 * Invoking it hands the repository's gpsInterval to FlowBuilders.collect and suspends for that
 * call.
 */
package scorecard

import app.flow.FlowBuilders
import app.prefs.SettingsRepository

class LocationCollector(owner: SettingsRepository) {

    private val owner: SettingsRepository = owner

    suspend operator fun invoke() = FlowBuilders.collect(owner.gpsInterval)
}

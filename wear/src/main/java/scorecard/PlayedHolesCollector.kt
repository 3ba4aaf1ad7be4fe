/*
 * Invoking it passes the view model's gameSource to FlowBuilders.collect and suspends meanwhile.
 */
package scorecard

import app.flow.FlowBuilders

class PlayedHolesCollector(owner: GameViewModel) {

    private val owner: GameViewModel = owner

    suspend operator fun invoke() = FlowBuilders.collect(owner.gameSource)
}

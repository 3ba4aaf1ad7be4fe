/*
 * Suspends until the first orientation setting arrives, then applies it to the activity.
 */
package wear.ui.compose

import kotlinx.coroutines.flow.first
import se.galriria.discgolf.wear.ui.WearActivity

suspend fun OrientationSync(activity: WearActivity) {
    activity.requestedOrientation = activity.viewModel.settings.screenOrientation.first() as Int
}

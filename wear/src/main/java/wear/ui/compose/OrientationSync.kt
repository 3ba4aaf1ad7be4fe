package wear.ui.compose

import kotlinx.coroutines.flow.first

/**
 * Applies only the first emitted orientation. Later setting changes are not followed.
 */
suspend fun OrientationSync(activity: AmbientWearActivity) {
    activity.requestedOrientation = activity.viewModel.settings.screenOrientation.first()
}

package wear.ui.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import navigation.showWearNavigation
import se.galriria.discgolf.wear.R
import se.galriria.discgolf.wear.ui.WearActivity

/**
 * Top level content of the watch app. Shows the navigation once the
 * notification permission is granted, otherwise asks for it or points
 * the user to the settings.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WearComposeContent(
    activity: WearActivity,
) {
    val context: Context = LocalContext.current

    // The notification permission only exists from API 33 on.
    val postNotificationPermission: PermissionState =
        if (Build.VERSION.SDK_INT >= 33) {
            // Below API 33, UnsupportedPermissionState is used instead, and its status
            // decides the branch taken below.
            rememberPermissionState("android.permission.POST_NOTIFICATIONS")
        } else {
            UnsupportedPermissionState()
        }

    // Without the permission, either ask for it or direct the user to the settings,
    // depending on whether the rationale should be shown or has been shown already.
    when (postNotificationPermission.status) {
        PermissionStatus.Granted -> {
            // Once the permission is granted, the navigation is shown.
            LaunchedEffect(Unit) {
                // Runs once each time the Granted branch enters composition.
                activity.requestRationale()
            }
            // onContentHidden pairs with onContentShown and runs when this branch leaves
            // composition, for example if the permission is revoked.
            DisposableEffect(Unit) {
                activity.onContentShown()
                onDispose { activity.onContentHidden() }
            }
            showWearNavigation(activity.viewModel, activity.appState.value)
        }

        is PermissionStatus.Denied -> {
            // The cast holds because this branch only matches Denied.
            val shouldShowRational: Boolean = (postNotificationPermission.status as PermissionStatus.Denied).shouldShowRationale
            // The state starts as UNKNOWN until the store emits. While it is UNKNOWN and no
            // rationale is due, the else branch shows nothing.
            val wasRationalShown: State<ShownState> = activity.viewModel.hasShownRationale.collectAsState(ShownState.UNKNOWN)
            when {
                // shouldShowRationale is checked first, so the stored flag only decides the
                // outcome when the system gives no rationale.
                shouldShowRational -> {
                    // The rationale is shown now, so a later denial without one leads to the settings.
                    LaunchedEffect(Unit) { MarkShownCoroutine(activity) }
                    PermissionRequiredScreen(
                        onPermissionClick = { postNotificationPermission.launchPermissionRequest() },
                        text = R.string.request_permission,
                    )
                }

                // The rationale was already shown and the system offers none, so the button opens
                // this package's app details settings.
                wasRationalShown.value == ShownState.HAS_SHOWN -> {
                    PermissionRequiredScreen(
                        onPermissionClick = {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null),
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        },
                        text = R.string.notification_permission_guidance,
                    )
                }

                wasRationalShown.value == ShownState.HAS_NOT_SHOWN -> {
                    // The request is launched once on entering this branch, while the dialog is
                    // shown. Dismissing the dialog opens this package's notification settings.
                    LaunchedEffect(Unit) { postNotificationPermission.launchPermissionRequest() }
                    val title: String = stringResource(R.string.enable_off_screen_notifications, stringResource(R.string.app_name))
                    val text: String = stringResource(R.string.notification_permission_guidance)
                    ActionRequiredScreen(
                        titleText = title,
                        buttonText = text,
                        onClick = {
                            context.startActivity(
                                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        },
                    )
                }

                else -> { /* do nothing */ }
            }
        }
    }
}

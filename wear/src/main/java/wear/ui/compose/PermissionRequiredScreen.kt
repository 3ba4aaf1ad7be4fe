package wear.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.galriria.discgolf.wear.R

/**
 * Shows the action required screen. The title is the auth title formatted with the app name, and
 * text is a string resource id.
 */
@Composable
fun PermissionRequiredScreen(
    text: Int,
    onPermissionClick: () -> Unit
       ) = ActionRequiredScreen(
        titleText=stringResource(
              R.string.scr_auth_title , stringResource(
                                                         R.string.h_app_name
                                                         )
        ),
        buttonText= stringResource(text),
        onClick = onPermissionClick
                                                                         )

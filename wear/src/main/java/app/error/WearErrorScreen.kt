/*
 * Maps a Throwable to a title and a message, mostly from string resources, and shows them through
 * ErrorScreenContent inside a scrolling wrapper. The when branches are checked in order and the
 * first matching type wins. Any reason that matches no branch gets the unexpected-error message.
 */
package app.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.galriria.discgolf.wear.R
import se.galriria.discgolf.wear.ui.VerticalScrollingContentWrapper

@Composable
fun WearErrorScreen(reason: Throwable) {
    // ApiError is the only case whose message does not come from a resource; its text is shown as
    // it is. The version message is formatted with the exception's version and a fixed second
    // argument. NetworkException, ApiError and the fallback share the network error title.
    val (title, message) = when (reason) {
        is VersionException -> stringResource(
            R.string.sync_error_title,
        ) to stringResource(
            R.string.version_error_message,
            reason.wearAppVersion!!,
            "8.34"
        )

        is NetworkException -> stringResource(
            R.string.network_error_message_title
        ) to stringResource(
            R.string.network_error_message_retry,
        )

        is ApiError -> stringResource(
            R.string.network_error_message_title
        ) to reason.text

        is InitException -> stringResource(
            R.string.initialize_game_error_title
        ) to stringResource(
            R.string.initialize_game_error
        )

        is ReloadGamesException -> stringResource(
            R.string.reload_game_error_title
        ) to stringResource(
            R.string.reload_game_error
        )

        is CreateGameException -> stringResource(
            R.string.create_game_error_title
        ) to stringResource(
            R.string.create_game_error
        )

        else -> stringResource(
            R.string.network_error_message_title
        ) to stringResource(
            R.string.unexpected_error_retry
        )
    }

    VerticalScrollingContentWrapper {
        ErrorScreenContent(title, message)
    }
}

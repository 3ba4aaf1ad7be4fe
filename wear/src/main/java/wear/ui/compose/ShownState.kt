package wear.ui.compose

/**
 * Whether the notification rationale has been shown; UNKNOWN until the store has been read.
 */
enum class ShownState {
    UNKNOWN, HAS_SHOWN, HAS_NOT_SHOWN
}

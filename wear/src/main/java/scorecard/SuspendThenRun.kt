/*
 * Awaits the view model's game resend, then runs the completion callback.
 */
package scorecard

class SuspendThenRun(
    private val viewModel: GameViewModel,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        viewModel.resendGame()
        onComplete.invoke()
    }
}

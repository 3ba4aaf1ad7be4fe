/*
 * Forwards a one-argument callback to a view model action chosen by the integer kind fixed at
 * construction. Kind 0 treats the input as a Game and starts an upload on a WearViewModel. Kinds 1
 * to 5 apply a hole update on a GameViewModel. Kind 6 launches MarkPlayedCoroutine for a numeric
 * id. Receiver and input are untyped, so a kind that does not match the objects passed fails with
 * a ClassCastException when the callback is invoked.
 */
package wear.ui.compose

import app.ui.selectgame.WearViewModel
import app.ui.selectgame.uploadGame
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Log
import scorecard.GameViewModel
import scorecard.MarkPlayedCoroutine
import scorecard.PlayerExtraToggle
import scorecard.PlayerHoleToggle
import se.galriria.discgolf.domain.model.Game

// Bound callback; [kind] selects which receiver action runs.
class ActionHandler(
    private val kind: Int,
    private val receiver: Any,
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        // Any kind other than 0 to 6 does nothing.
        when (kind) {
            0 -> {
                val game = input as Game
                val vm = receiver as WearViewModel
                Log.e("Restarting last game: ${game.id}")
                // Progress is set synchronously, before the upload coroutine is even launched, so
                // it changes even if the upload never runs.
                vm.progress.update { -2 }
                // The upload runs in viewModelScope, so it is tied to the view model's lifetime
                // rather than to the calling screen.
                vm.viewModelScope.launch { vm.uploadGame(game) }
            }
            1 -> {
                val toggle = input as PlayerExtraToggle
                (receiver as GameViewModel).applyHoleUpdate(
                    toggle,
                    PlayerHoleToggle(toggle, 0),
                )
            }
            2 -> {
                val toggle = input as PlayerExtraToggle
                (receiver as GameViewModel).applyHoleUpdate(
                    toggle,
                    PlayerHoleToggle(toggle, 4),
                )
            }
            3 -> {
                val toggle = input as PlayerExtraToggle
                (receiver as GameViewModel).applyHoleUpdate(
                    toggle,
                    PlayerHoleToggle(toggle, 1),
                )
            }
            4 -> {
                val toggle = input as PlayerExtraToggle
                (receiver as GameViewModel).applyHoleUpdate(
                    toggle,
                    PlayerHoleToggle(toggle, 2),
                )
            }
            5 -> {
                val toggle = input as PlayerExtraToggle
                (receiver as GameViewModel).applyHoleUpdate(
                    toggle,
                    PlayerHoleToggle(toggle, 3),
                )
            }
            6 -> { val vm = receiver as GameViewModel
                // Casting through Number accepts any numeric input, and toInt truncates it, so a
                // Long of 2^32 + 5 becomes 5.
                val id = (input as Number).toInt()
                // The coroutine object is cast to a suspend block and launched in viewModelScope,
                // with null as its third argument.
                vm.viewModelScope.launch(block = MarkPlayedCoroutine(vm, id, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}

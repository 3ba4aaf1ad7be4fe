/*
 * Adapts a GameViewModel into a two-argument callback. Mode 0 launches updateHoleResult and mode 1
 * launches updatePlayerResult in the view model's scope, and invoke returns Unit before either
 * update runs. Any other mode does nothing.
 */
package scorecard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Shared implementation of several two-argument callbacks, selected by mode.
class ViewModelDispatch(
    private val mode: Int,
    private val receiver: Any,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (mode) {
            0 -> {
                // Arguments arrive hole first and player second, but are passed on player first; a
                // non-Int argument makes the cast throw.
                val holeIndex = p1 as Int
                val playerIndex = p2 as Int
                val vm = receiver as GameViewModel
                vm.viewModelScope.launch { vm.updateHoleResult(playerIndex, holeIndex) }
                return Unit
            }
            1 -> {
                val holeIndex = p1 as Int
                val playerIndex = p2 as Int
                val vm = receiver as GameViewModel
                vm.viewModelScope.launch { vm.updatePlayerResult(playerIndex, holeIndex) }
                return Unit
            }
        }
        return Unit
    }
}

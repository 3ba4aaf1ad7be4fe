/*
 * Helpers for the pager scorecard. The view model exposes the game and the selected player as
 * read-only LiveData over mutable backing fields. A touch listener watches each vertical drag and
 * quits the scorecard when the drag is long enough, without taking the touch from the cards.
 */
package se.galriria.discgolf.wear.ui.scorecard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Log
import se.galriria.discgolf.model.Game

interface ItemSelectedCallback {
    fun onPlayerSelected(index: Int)
}

class GamePagerViewModel : ViewModel() {
    val gameLiveData = MutableLiveData<Game>()
    /**
     * Read-only view of gameLiveData. Writers go through the mutable field.
     */
    val game: LiveData<Game> get() = gameLiveData
    val selectedPlayerLiveData = MutableLiveData<Int>()
    val selectedPlayer: LiveData<Int> get() = selectedPlayerLiveData
}

/** The phone changed the game. */
class GameUpdatedRunnable(private val activity: GamePagerActivity) : Runnable {
    override fun run() = Log.debug("Game updated: %s", activity.getGame().id)
}

/** A swipe down over the cards quits the scorecard; the touch still reaches the cards. */
class AutoquitOnSwipeDownListener(private val activity: GamePagerActivity) : View.OnTouchListener {
    /**
     * Y position where the current touch began. Each ACTION_DOWN resets it.
     */
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            // Quits when the finger lifts more than a third of the view's height below where it
            // went down. The third uses integer division. For example, on a 450 px view, a drag
            // from 100 to 260 moves 160, which is more than 150, so it quits.
            MotionEvent.ACTION_UP -> if (event.y - downY > v.height / 3) activity.onQuit()
        }
        // Returning false leaves the event unconsumed, so the cards still get their taps and
        // scrolls.
        return false
    }
}

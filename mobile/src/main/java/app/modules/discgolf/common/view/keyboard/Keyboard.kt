package app.modules.discgolf.common.view.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

fun interface KeyboardListener {
    fun onKeyboardVisibilityChanged(isOpen: Boolean)
}

/** Stops watching the keyboard. */
interface KeyboardWatcher {
    fun stop()
}

/**
 * Tells when the keyboard opens or closes: it takes more than a quarter of the window, which is
 * resized for it.
 */
class GlobalLayoutListener(private val root: View, private val listener: KeyboardListener) : ViewTreeObserver.OnGlobalLayoutListener {
    private var open = false

    override fun onGlobalLayout() {
        val visible = Rect().also(root::getWindowVisibleDisplayFrame)
        val isOpen = root.rootView.height - visible.bottom > root.rootView.height / 4
        if (isOpen != open) {
            open = isOpen
            listener.onKeyboardVisibilityChanged(isOpen)
        }
    }
}

class KeyboardObserver(private val activity: Activity, private val listener: GlobalLayoutListener) : KeyboardWatcher {
    override fun stop() {
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        (content.getChildAt(0) ?: content).viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

package app.core.views

import android.view.View

/** Calls [block] each time the view is laid out anew. */
class LayoutChangeListener(private val block: () -> Unit) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) = block()
}

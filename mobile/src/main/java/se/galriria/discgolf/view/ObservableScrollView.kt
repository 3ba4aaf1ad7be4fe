/*
 * Extends ScrollView so that, on every change of scroll position, one registered listener receives
 * the view along with the new and previous offsets, after the base class has handled the change.
 */
package se.galriria.discgolf.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ObservableScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    private var listener: ScrollViewListener? = null

    override fun onScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldX: Int,
        oldY: Int
    ) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY)
        listener?.onScrollChanged(this, scrollX, scrollY, oldX, oldY)
    }

    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        // Replaces any earlier listener, since only one is held at a time.
        listener = scrollViewListener
    }

    interface ScrollViewListener {
        fun onScrollChanged(
            scrollView: ObservableScrollView,
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
        )
    }
}

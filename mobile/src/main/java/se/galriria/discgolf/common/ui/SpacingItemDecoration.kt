package se.galriria.discgolf.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between a list's items, and below its last item (so that it can be scrolled clear of what
 * floats over the list's end).
 */
class SpacingItemDecoration(private val itemSpacing: Int, private val endSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position == last) endSpacing else itemSpacing
    }
}

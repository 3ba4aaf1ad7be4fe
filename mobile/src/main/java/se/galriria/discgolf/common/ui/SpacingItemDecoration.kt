package se.galriria.discgolf.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items apart by [spacing] pixels and leaves [bottomSpace] pixels below the last,
 * so that a floating button doesn't cover it.
 */
class SpacingItemDecoration(private val spacing: Int, private val bottomSpace: Int) : RecyclerView.ItemDecoration() {
    private var itemCount = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The list keeps an item's offsets until it is bound again: once another item is last, all are measured anew.
        if (itemCount != state.itemCount) {
            if (itemCount >= 0) parent.post { parent.invalidateItemDecorations() }
            itemCount = state.itemCount
        }
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position > 0) spacing else 0
        outRect.bottom = if (position == state.itemCount - 1) bottomSpace else 0
    }
}

package app.discgolf.core.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space above the first item and below the last one of a list, in pixels. */
class SpacingItemDecoration(private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.top = top
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = bottom
    }
}

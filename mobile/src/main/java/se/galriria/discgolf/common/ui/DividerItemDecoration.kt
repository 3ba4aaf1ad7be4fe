/*
 * Draws a divider below each row of a RecyclerView, in space that the decoration itself reserves
 * under every item.
 */
package se.galriria.discgolf.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A line of [height] pixels in the colour below each item of a list, [margin] pixels in from the start. */
class DividerItemDecoration(context: Context, color: Int, private val height: Float, private val margin: Float) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last included, gets room of the line's height below it, with the float
        // cut to whole pixels.
        outRect.bottom = height.toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The line spans from the list's left padding plus the margin to its right padding,
            // and from the child's bottom down by the height. Example: height 2 and margin 16 with
            // no padding draw from x 16, over 2 pixels below each row.
            canvas.drawRect(parent.paddingLeft + margin, child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.bottom + height, paint)
        }
    }
}

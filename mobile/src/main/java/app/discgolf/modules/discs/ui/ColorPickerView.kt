/*
 * Adds one tinted square per entry of COLORS; a tap stores that colour through the color setter,
 * which updates the selection, and then notifies colorSelectionListener.
 */
package app.discgolf.modules.discs.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import se.galriria.discgolf.R

/** A row of colours to paint a disc with; a tap picks one. */
class ColorPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface ColorSelectionListener {
        fun onColorSelected(color: Int)
    }

    var colorSelectionListener: ColorSelectionListener? = null

    /** The colour picked; setting it tells no listener. */
    var color: Int = Color.GRAY
        set(value) {
            field = value
            // Child i stands for COLORS[i], so the row must hold these children in this order; a
            // value not in COLORS leaves none selected.
            for (i in 0 until childCount) getChildAt(i).isSelected = COLORS[i] == value
        }

    /**
     * The initializer above fills the field without running the setter, so no square starts
     * selected.
     */
    init {
        val size = resources.getDimensionPixelSize(R.dimen.list_item_icon_size_small)
        COLORS.forEach { swatch ->
            addView(View(context).apply {
                setBackgroundResource(R.drawable.disc_color_indicator_selected)
                backgroundTintList = ColorStateList.valueOf(swatch)
                // E.g. a 32 px size gives a 32 by 32 square followed by an 8 px gap.
                layoutParams = LayoutParams(size, size).apply { marginEnd = size / 4 }
                setOnClickListener {
                    color = swatch
                    colorSelectionListener?.onColorSelected(swatch)
                }
            })
        }
    }

    companion object {
        private val COLORS = intArrayOf(Color.GRAY, Color.WHITE, Color.YELLOW, 0xFFFF9800.toInt(), Color.RED, 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), Color.BLUE, Color.CYAN, Color.GREEN, Color.BLACK)
    }
}

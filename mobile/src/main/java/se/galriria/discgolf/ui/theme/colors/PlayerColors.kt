package se.galriria.discgolf.ui.theme.colors

import android.content.Context
import se.galriria.discgolf.lite.R

/** The colours that tell players, or versions of a course, apart on the maps. */
object PlayerColors {
    private var colors = IntArray(0)

    fun load(context: Context) {
        val array = context.resources.obtainTypedArray(R.array.player_colors)
        colors = IntArray(array.length()) { array.getColor(it, 0) }
        array.recycle()
    }

    /** The colour of the i-th; they repeat when there are more than colours. */
    fun colorAt(index: Int): Int = colors[index % colors.size]
}

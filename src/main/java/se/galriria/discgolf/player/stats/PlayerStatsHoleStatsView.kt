package se.galriria.discgolf.player.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.main.core.databinding.FragmentPlayerStatsHoleStatsBinding

/**
 * Inflates straight into this frame, so holeStatsBinding can be read as soon as construction ends.
 */
class PlayerStatsHoleStatsView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val holeStatsBinding: FragmentPlayerStatsHoleStatsBinding

    init {
        val inflater = LayoutInflater.from(context)
        holeStatsBinding = FragmentPlayerStatsHoleStatsBinding.inflate(inflater, this, true)
    }
}

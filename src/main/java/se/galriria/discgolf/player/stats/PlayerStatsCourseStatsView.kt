package se.galriria.discgolf.player.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.main.core.databinding.FragmentPlayerStatsCourseBinding

/**
 * The layout is attached as this frame's child during construction, so the binding is usable
 * immediately.
 */
class PlayerStatsCourseStatsView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val courseStatsBinding: FragmentPlayerStatsCourseBinding

    init {
        val inflater = LayoutInflater.from(context)
        courseStatsBinding = FragmentPlayerStatsCourseBinding.inflate(inflater, this, true)
    }
}

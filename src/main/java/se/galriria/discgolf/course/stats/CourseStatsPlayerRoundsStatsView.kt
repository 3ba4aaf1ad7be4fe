package se.galriria.discgolf.course.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.galriria.discgolf.databinding.CourseStatsPlayerRoundsStatsBinding

class CourseStatsPlayerRoundsStatsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Inflating with attachToParent true adds the layout's root as this frame's child.
     */
    val binding: CourseStatsPlayerRoundsStatsBinding =
        CourseStatsPlayerRoundsStatsBinding.inflate(LayoutInflater.from(context), this, true)
}

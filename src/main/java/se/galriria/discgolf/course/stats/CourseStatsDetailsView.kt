package se.galriria.discgolf.course.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.galriria.discgolf.databinding.CourseStatsDetailsBinding

class CourseStatsDetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Inflated with attachToParent true, so the layout root becomes this frame's child.
     */
    val binding: CourseStatsDetailsBinding = CourseStatsDetailsBinding.inflate(LayoutInflater.from(context), this, true)
}

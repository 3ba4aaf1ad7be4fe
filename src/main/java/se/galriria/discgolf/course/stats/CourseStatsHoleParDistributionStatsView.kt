package se.galriria.discgolf.course.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.galriria.discgolf.databinding.CourseStatsHoleParDistributionStatsBinding

class CourseStatsHoleParDistributionStatsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * The layout root is attached straight into this frame; callers reach its views through
     * binding.
     */
    val binding: CourseStatsHoleParDistributionStatsBinding = CourseStatsHoleParDistributionStatsBinding.inflate(LayoutInflater.from(context), this, true)
}

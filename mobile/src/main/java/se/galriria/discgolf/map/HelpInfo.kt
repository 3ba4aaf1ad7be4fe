package se.galriria.discgolf.map

import androidx.annotation.StringRes
import se.galriria.discgolf.lite.R

/**
 * What a map's help says: its title, an introduction, the colours' names ([legend]) and what the
 * shapes drawn on it mean ([items], string resources).
 */
class HelpInfo(@StringRes val title: Int, @StringRes val intro: Int, val legend: List<String>, val items: List<Int>) {
    companion object {
        /** The maps name the shapes they drew; each flag adds that shape's line to the help. */
        fun create(
            @StringRes mainTitleText: Int,
            @StringRes introText: Int,
            legend: List<String> = emptyList(),
            enableDistanceLine: Boolean = false,
            enableShowCircles: Boolean = false,
            showCourseLines: Boolean = false,
            showSplitLines: Boolean = false,
            holeMarkers: Boolean = false,
            routeLines: Boolean = false,
            circles: Boolean = false,
            baskets: Boolean = false,
            playerThrows: Boolean = false,
        ) = HelpInfo(mainTitleText, introText, legend, listOfNotNull(
            R.string.help_map_hole_markers.takeIf { holeMarkers },
            R.string.help_map_hole_lines.takeIf { baskets },
            R.string.help_map_route_lines.takeIf { enableDistanceLine || showSplitLines || routeLines },
            R.string.help_map_circles.takeIf { enableShowCircles || showCourseLines || circles },
            R.string.help_map_colours.takeIf { playerThrows && legend.isNotEmpty() },
        ))
    }
}

// Stand-in for AAChartCore-Kotlin's chart view (the library draws in a WebView with a script
// library, which is not served here): draws the model plainly on a canvas, with the title, a
// column, range or line per category and series, and the category labels (a <br> in one breaks
// the line, as in the library's HTML labels).
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AAChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The chart drawn now. */
    var chartModel: AAChartModel? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    fun aa_drawChartWithChartModel(model: AAChartModel) {
        chartModel = model
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth = chartModel?.scrollablePlotArea?.minWidth ?: 0
        setMeasuredDimension(
            maxOf(minWidth, getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)),
            getDefaultSize((240 * density).toInt(), heightMeasureSpec),
        )
    }

    private fun colorOf(value: Any?, fallback: Int): Int = (value as? String)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback

    /** The value's low and high ends: a number is its own high end, over 0. */
    private fun range(value: Any?): Pair<Float, Float>? = when (value) {
        is Number -> 0f to value.toFloat()
        is Array<*> -> (value.getOrNull(0) as? Number)?.toFloat()?.let { low -> low to ((value.getOrNull(1) as? Number)?.toFloat() ?: low) }
        is List<*> -> range(value.toTypedArray())
        else -> null
    }

    /**
     * The subtitle, the y-axis title, the legend, line widths, step lines, point selection, mouse
     * tracking and scrollPositionX are not drawn or used here, while the library renders each of
     * these options.
     */
    override fun onDraw(canvas: Canvas) {
        val model = chartModel ?: return
        canvas.drawColor(colorOf(model.backgroundColor, Color.WHITE))
        val text = 12 * density
        paint.textSize = text
        paint.color = Color.DKGRAY
        model.title?.let { canvas.drawText(it, text, text * 1.5f, paint) }
        val top = text * 3
        val labels = model.categories.map { it.split(LINE_BREAK) }
        val lines = labels.maxOfOrNull { it.size } ?: 1
        val bottom = height - text * (lines + 1)
        val categories = maxOf(model.categories.size, model.series.maxOfOrNull { it.data.size } ?: 0)
        if (categories == 0) return
        val ranges = model.series.map { series -> series.data.map { range(it) } }
        val low = minOf(0f, ranges.flatten().filterNotNull().minOfOrNull { it.first } ?: 0f)
        val high = maxOf(low + 1f, ranges.flatten().filterNotNull().maxOfOrNull { it.second } ?: 1f)
        fun y(value: Float) = bottom - (value - low) / (high - low) * (bottom - top)
        val slot = width.toFloat() / categories
        val bars = model.series.count { (it.type ?: model.chartType) != AAChartType.Line }.coerceAtLeast(1)
        model.series.forEachIndexed { s, series ->
            paint.color = colorOf(series.color, colorOf(model.colorsTheme.getOrNull(s % maxOf(1, model.colorsTheme.size)), PALETTE[s % PALETTE.size]))
            val line = (series.type ?: model.chartType) == AAChartType.Line
            var last: Pair<Float, Float>? = null
            ranges[s].forEachIndexed { i, value ->
                value ?: return@forEachIndexed
                // A null value is skipped without clearing last, so the line here runs on across
                // the gap, while the library's charts break a line at a null point by default.
                if (line) {
                    val point = slot * (i + 0.5f) to y(value.second)
                    last?.let { canvas.drawLine(it.first, it.second, point.first, point.second, paint) }
                    canvas.drawCircle(point.first, point.second, 3 * density, paint)
                    last = point
                } else {
                    val width = slot * 0.8f / bars
                    val left = slot * i + slot * 0.1f + width * s
                    canvas.drawRect(left, y(value.second), left + width, y(value.first), paint)
                }
            }
        }
        paint.color = Color.DKGRAY
        labels.forEachIndexed { i, label ->
            label.forEachIndexed { l, part -> canvas.drawText(part, slot * i + 2 * density, height - text * (lines - l - 0.5f), paint) }
        }
    }

    private companion object {
        val LINE_BREAK = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)
        val PALETTE = intArrayOf(0xFF2E7D32.toInt(), 0xFF1565C0.toInt(), 0xFFEF6C00.toInt(), 0xFF6A1B9A.toInt(), 0xFFC62828.toInt(), 0xFF00838F.toInt())
    }
}

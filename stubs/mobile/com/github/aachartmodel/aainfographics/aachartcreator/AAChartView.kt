// Stand-in for AAChartCore (com.github.aachartmodel), which no registry here serves. The library
// draws its charts with Highcharts in a WebView; this view keeps the model it is given and draws
// it plainly: the title, a column (or a low-high range) per series and category, and step lines.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min

class AAChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The model drawn, once given. */
    var chartModel: AAChartModel? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    fun aa_drawChartWithChartModel(chartModel: AAChartModel) {
        this.chartModel = chartModel
        invalidate()
    }

    /** The series' low and high value in each category (a column's low is 0). */
    private fun ranges(element: AASeriesElement): List<Pair<Float, Float>> = element.data.map { value ->
        when (value) {
            is Number -> min(0f, value.toFloat()) to max(0f, value.toFloat())
            is Array<*> -> ((value.getOrNull(0) as? Number)?.toFloat() ?: 0f) to ((value.getOrNull(1) as? Number)?.toFloat() ?: 0f)
            else -> 0f to 0f
        }
    }

    private fun colorOf(model: AAChartModel, element: AASeriesElement, index: Int): Int =
        runCatching { Color.parseColor((element.color ?: model.colorsTheme.getOrNull(index % max(1, model.colorsTheme.size))) as String) }
            .getOrDefault(Color.DKGRAY)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val model = chartModel ?: return
        runCatching { canvas.drawColor(Color.parseColor(model.backgroundColor as String)) }
        paint.textSize = 14 * density
        paint.color = Color.BLACK
        canvas.drawText(model.title.orEmpty(), 8 * density, 20 * density, paint)
        val categories = max(1, model.series.maxOfOrNull { it.data.size } ?: 0)
        val all = model.series.flatMap { ranges(it) }
        val low = all.minOfOrNull { it.first } ?: 0f
        val high = max(low + 1, all.maxOfOrNull { it.second } ?: 1f)
        val top = 28 * density
        val bottom = height - 16 * density
        val slot = width / categories.toFloat()
        fun y(value: Float) = bottom - (value - low) / (high - low) * (bottom - top)
        val columns = model.series.filter { (it.type ?: model.chartType) != AAChartType.Line }
        model.series.forEachIndexed { index, element ->
            paint.color = colorOf(model, element, index)
            val values = ranges(element)
            if ((element.type ?: model.chartType) == AAChartType.Line) {
                values.forEachIndexed { i, (_, v) -> canvas.drawLine(i * slot, y(v), (i + 1) * slot, y(v), paint) }
            } else {
                val bar = slot / (columns.size + 1)
                val offset = columns.indexOf(element) * bar + bar / 2
                values.forEachIndexed { i, (from, to) -> canvas.drawRect(i * slot + offset, y(to), i * slot + offset + bar, y(from), paint) }
            }
        }
        paint.color = Color.DKGRAY
        paint.textSize = 10 * density
        model.categories.forEachIndexed { i, label -> canvas.drawText(label.substringBefore("<br>"), i * slot + 2 * density, height - 4 * density, paint) }
    }
}

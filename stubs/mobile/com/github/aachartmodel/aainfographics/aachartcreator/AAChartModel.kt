// Stand-in for AAChartCore (com.github.aachartmodel), which no registry here serves: the chart
// model, built the way the library builds it, that AAChartView draws.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea

enum class AAChartType { Column, Line, Columnrange }

/** One named series: a number per category, or a low-high pair per category for a range chart. */
class AASeriesElement {
    var name: String? = null
    var data: Array<*> = emptyArray<Any>()
    var type: AAChartType? = null
    var color: Any? = null
    var lineWidth: Float? = null
    var allowPointSelect: Boolean? = null
    var enableMouseTracking: Boolean? = null
    var step: Any? = null

    fun name(prop: String) = apply { name = prop }
    fun data(prop: Array<*>) = apply { data = prop }
    fun type(prop: AAChartType) = apply { type = prop }
    fun color(prop: Any) = apply { color = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun allowPointSelect(prop: Boolean) = apply { allowPointSelect = prop }
    fun enableMouseTracking(prop: Boolean) = apply { enableMouseTracking = prop }
    fun step(prop: Any) = apply { step = prop }
}

class AAChartModel {
    var chartType: AAChartType = AAChartType.Column
    var title: String? = null
    var yAxisTitle: String? = null
    var series: Array<AASeriesElement> = emptyArray()
    var categories: Array<String> = emptyArray()
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var backgroundColor: Any? = null
    var colorsTheme: Array<Any> = emptyArray()
    var legendEnabled: Boolean = true

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun title(prop: String) = apply { title = prop }
    fun yAxisTitle(prop: String) = apply { yAxisTitle = prop }
    fun series(prop: Array<AASeriesElement>) = apply { series = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun scrollablePlotArea(prop: AAScrollablePlotArea) = apply { scrollablePlotArea = prop }
    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun colorsTheme(prop: Array<Any>) = apply { colorsTheme = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
}

// Stand-in for AAChartCore-Kotlin's chart model (the library is not served here): the builder the
// app fills, with only the options the app sets; AAChartView draws it.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea

enum class AAChartType { Column, Columnrange, Line }

class AAChartModel {
    var chartType: AAChartType = AAChartType.Column
    var title: String? = null
    var subtitle: String? = null
    var yAxisTitle: String? = null
    var backgroundColor: Any? = null
    var categories: Array<String> = emptyArray()
    var series: List<AASeriesElement> = emptyList()
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var colorsTheme: Array<Any> = emptyArray()
    var legendEnabled: Boolean = true

    fun chartType(value: AAChartType) = apply { chartType = value }
    fun title(value: String) = apply { title = value }
    fun subtitle(value: String) = apply { subtitle = value }
    fun yAxisTitle(value: String) = apply { yAxisTitle = value }
    fun backgroundColor(value: Any) = apply { backgroundColor = value }
    fun categories(value: Array<String>) = apply { categories = value }
    /**
     * Entries that are not AASeriesElement are dropped here, while the library's model keeps the
     * array as it is given.
     */
    fun series(value: Array<out Any>) = apply { series = value.filterIsInstance<AASeriesElement>() }
    fun scrollablePlotArea(value: AAScrollablePlotArea) = apply { scrollablePlotArea = value }
    fun colorsTheme(value: Array<Any>) = apply { colorsTheme = value }
    fun legendEnabled(value: Boolean) = apply { legendEnabled = value }
}

/** One series: a value per category (a number, or a low and high pair for a range chart). */
class AASeriesElement {
    var name: String? = null
    var data: Array<out Any> = emptyArray()
    var type: AAChartType? = null
    var color: Any? = null
    var lineWidth: Float? = null
    var allowPointSelect: Boolean? = null
    var enableMouseTracking: Boolean? = null
    var step: Any? = null

    fun name(value: String) = apply { name = value }
    fun data(value: Array<out Any>) = apply { data = value }
    fun type(value: AAChartType) = apply { type = value }
    fun color(value: Any) = apply { color = value }
    fun lineWidth(value: Float) = apply { lineWidth = value }
    fun allowPointSelect(value: Boolean) = apply { allowPointSelect = value }
    fun enableMouseTracking(value: Boolean) = apply { enableMouseTracking = value }
    fun step(value: Any) = apply { step = value }
}

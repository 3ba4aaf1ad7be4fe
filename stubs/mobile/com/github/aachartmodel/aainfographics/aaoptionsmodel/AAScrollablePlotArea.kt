// Stand-in for AAChartCore-Kotlin's scrollable plot area option (the library is not served here).
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAScrollablePlotArea {
    var minWidth: Int? = null
    var scrollPositionX: Float? = null

    fun minWidth(value: Int) = apply { minWidth = value }
    fun scrollPositionX(value: Float) = apply { scrollPositionX = value }
}

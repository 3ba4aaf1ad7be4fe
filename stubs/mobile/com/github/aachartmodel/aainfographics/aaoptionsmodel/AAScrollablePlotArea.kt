// Stand-in for AAChartCore (com.github.aachartmodel), which no registry here serves: how wide a
// chart's plot may grow before it scrolls, and where it starts.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

class AAScrollablePlotArea {
    var minWidth: Int? = null
    var scrollPositionX: Float? = null

    fun minWidth(prop: Int) = apply { minWidth = prop }

    fun scrollPositionX(prop: Float) = apply { scrollPositionX = prop }
}

/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.charts

import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.core.Chart
import com.anychart.core.ui.LabelsFactory
import com.anychart.enums.LabelsDisplayMode
import com.anychart.enums.TreeFillingMethod
import com.anychart.scales.OrdinalColor

/** A treemap: its rows, colour scale, labels, headers and layout settings. */
class TreeMap(script: String) : Chart(script) {
    var data: List<DataEntry> = emptyList()
        private set
    var fillingMethod: TreeFillingMethod? = null
        private set
    private val colorScale = OrdinalColor()
    private val labels = LabelsFactory()
    private val headers = LabelsFactory()
    var padding: List<Double> = emptyList()
        private set
    var labelsDisplayMode: LabelsDisplayMode? = null
        private set
    var selectionMode: String? = null
        private set

    fun data(data: List<DataEntry>, fillingMethod: TreeFillingMethod) {
        this.data = data.toList()
        this.fillingMethod = fillingMethod
    }

    fun colorScale(): OrdinalColor = colorScale

    fun labels(): LabelsFactory = labels

    fun headers(): LabelsFactory = headers

    fun padding(top: Double, right: Double, bottom: Double, left: Double) {
        padding = listOf(top, right, bottom, left)
    }

    fun labelsDisplayMode(mode: LabelsDisplayMode) {
        labelsDisplayMode = mode
    }

    fun selectionMode(mode: String) {
        selectionMode = mode
    }
}

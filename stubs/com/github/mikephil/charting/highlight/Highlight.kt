// Stand-in for MPAndroidChart's highlight (com.github.mikephil.charting, not served): the entry a
// touch selected.
package com.github.mikephil.charting.highlight

/** The highlighted point [x], [y] of data set [dataSetIndex]. */
class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)

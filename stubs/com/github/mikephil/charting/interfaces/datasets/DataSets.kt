// Stand-in for MPAndroidChart's data-set interfaces (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.interfaces.datasets

/** A data set of any chart. */
interface IDataSet {
    fun setDrawValues(enabled: Boolean)
}

/** A line chart's data set. */
interface ILineDataSet : IDataSet

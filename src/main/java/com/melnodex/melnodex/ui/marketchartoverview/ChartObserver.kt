package com.melnodex.melnodex.ui.marketchartoverview

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.anychart.charts.TreeMap
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.GlobalCurrencyShort

/**
 * Draws each list a heat-map page observes into the page's treemap: the world currencies from the
 * database ([source] 0) or from the exchange (1), or the exchange's pairs (2).
 */
class ChartObserver(
    private val page: Fragment,
    private val treeMap: TreeMap,
    private val source: Int
) : Observer<List<*>?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: List<*>?) {
        if (value == null) return
        if (source == 2) {
            (page as MelnodexChartFragment).drawChart(value as List<CurrencyPairShort?>, treeMap)
        } else {
            (page as GlobalMarketChartFragment).drawChart(value as List<GlobalCurrencyShort?>, treeMap)
        }
    }
}

/*
 * Renders a list of currency pairs as an AnyChart treemap in a data-binding fragment whose view
 * model comes from Hilt. onViewCreated builds one TreeMap per view and passes it to a
 * ChartObserver registered on the view model's pairItems for the view's lifetime. drawChart takes
 * a TreeMap as a parameter and fills it with one flat table row per non-null pair under a single
 * root category. It then sets the colour scale and labels, and only after that attaches the chart
 * to the view.
 */
package com.melnodex.melnodex.ui.marketchartoverview

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.enums.TreeFillingMethod
import com.melnodex.melnodex.R
import com.anychart.chart.common.dataentry.TreeDataEntry
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.ui.utils.HasTitle
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import databinding.FragmentRamzinexMarketChartBinding as ChartFragmentBinding
import com.anychart.charts.TreeMap
import listeners.OnCancelAllListener
import com.melnodex.melnodex.ui.DataBindingFragment

/**
 * Hilt generates Hilt_MelnodexChartFragment as a subclass of DataBindingFragment, so the class
 * extends the generated name with the binding type and layout rather than extending
 * DataBindingFragment directly.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class MelnodexChartFragment : Hilt_MelnodexChartFragment<ChartFragmentBinding>(R.layout.fragment_melnodex_market_chart), HasTitle, OnCancelAllListener {

    private val viewModel: ChartViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once per view and observed with viewLifecycleOwner, so a recreated view gets a
        // fresh TreeMap and observer.
        val anyChartTreeMap = TreeMap("anychart.treeMap()")
        viewModel.pairItems.observe(
            viewLifecycleOwner,
            ChartObserver(this, anyChartTreeMap, 2)
        )
    }

    /**
     * Draws the pairs as a treemap sized by their 24h volume and coloured by their 24h change, on
     * the world market page's colour scale.
     */
    fun drawChart(pairs: List<CurrencyPairShort?>, treeMap: TreeMap) {
        // Set before setChart so the chart view can show the progress bar while the chart loads.
        binding.anyChartView.setProgressBar(binding.progressBar)
        // Root row with no parent and no value; with TreeFillingMethod.AS_TABLE every coin row
        // names DIGITAL_CATEGORY as its parent, so all tiles hang under this one node.
        val data: MutableList<DataEntry> = mutableListOf(TreeDataEntry(DIGITAL_CATEGORY, null, null))
        for (pair in pairs.filterNotNull()) {
            // Null pairs are dropped; a pair with base BTC and quote USDT becomes a tile with id
            // BTC/USDT.
            data.add(CoinDataEntry("${pair.base.symbol}/${pair.quote.symbol}", pair.volume, pair.changePercent24h))
        }
        treeMap.data(data, TreeFillingMethod.AS_TABLE)
        // Colours are matched to the ranges below by index, from the strongest fall to the
        // strongest rise, so both lists must keep the same order and length.
        val colors = listOf(
            R.color.chart_less_20_red, R.color.chart_minus_5_to_minus_20_red, R.color.chart_minus_1_to_minus_5_red,
            R.color.chart_minus_1_to_1_gray, R.color.chart_1_to_5_green, R.color.chart_5_to_20_green, R.color.chart_plus_20_green
        )
        treeMap.colorScale().colors(colors.map { color(it) }.toTypedArray())
        treeMap.colorScale().ranges(
            arrayOf(
                "{ less: -20 }", "{ from: -5.0, to: -20.0 }", "{ from: -1.0, to: -5.0 }", "{ from: -1.0, to: 1.0 }",
                "{ from: 1.0, to: 5.0 }", "{ from: 5.0, to: 20.0 }", "{ greater: 20 }"
            )
        )
        treeMap.selectionMode(NO_SELECTION)
        treeMap.labels().fontColor(color(R.color.label_colors))
        binding.anyChartView.setChart(treeMap)
    }

    /**
     * getColor returns ARGB, and masking with 0xFFFFFF drops the alpha byte so the format gives
     * six hex digits; for example 0xFF4CAF50 becomes #4CAF50.
     */
    private fun color(id: Int) = String.format(COLOR_FORMAT, ContextCompat.getColor(requireContext(), id) and 0xFFFFFF)

    /**
     * One tile: the super constructor sets id, parent and value, with the volume truncated to an
     * Int.
     */
    inner class CoinDataEntry : TreeDataEntry {
        constructor(
            coinName: String,
            volume24h: BigDecimal?,
            percentDay: Float
        ) : super(coinName, DIGITAL_CATEGORY, volume24h?.toInt()) {
            setValue(CHART_CHANGE_PERCENT, percentDay)
            setValue(CHART_SIZE, volume24h)
            // Replaces the value set by the super constructor, so value ends up holding the 24h
            // change that the colour scale reads, while size keeps the full volume.
            setValue(CHART_VALUE, percentDay)
        }
    }

    override fun getTitleResId(): Int = R.string.title_melnodex_chart

    companion object {
        private const val COLOR_FORMAT = "#%06X"

        // Charts data fields
        private const val CHART_CHANGE_PERCENT = "changePercent"
        private const val CHART_SIZE = "size"
        private const val CHART_VALUE = "value"

        // Charts category
        private const val DIGITAL_CATEGORY = "Digital coins"

        // States
        private const val NO_SELECTION = "none"
    }
}

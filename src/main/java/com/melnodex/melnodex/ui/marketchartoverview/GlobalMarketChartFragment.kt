/*
 * Draws the global currencies as a tree map with AnyChart. One TreeMap is created per view. The
 * view model's local list and its remote data both feed that map through ChartObserver instances,
 * built with this fragment, the map and 0 or 1. drawChart trims the list and drops USDT. It then
 * turns each market cap text into a number for tile size and colours each tile by its daily change
 * in seven bands.
 */
package com.melnodex.melnodex.ui.marketchartoverview

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.chart.common.dataentry.TreeDataEntry
import com.anychart.charts.TreeMap
import com.anychart.core.ui.LabelsFactory
import com.anychart.enums.LabelsDisplayMode
import com.anychart.enums.TreeFillingMethod
import com.anychart.scales.OrdinalColor
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import databinding.FragmentGlobalMarketChartBinding as FragmentGlobalChartBinding
import listeners.OnCancelAllListener
import com.melnodex.melnodex.models.GlobalCurrencyShort

@AndroidEntryPoint(DataBindingFragment::class)
class GlobalMarketChartFragment : Hilt_GlobalMarketChartFragment<FragmentGlobalChartBinding>(R.layout.fragment_global_market_chart), HasTitle, OnCancelAllListener {
    companion object {
        private const val CHART_CHANGE_PERCENT = "changePercent"
        private const val CHART_SIZE = "size"
        private const val CHART_VALUE = "value"
        private const val COLOR_FORMAT = "#%06X"
        private const val NO_SELECTION = "none"
        private const val DIGITAL_CATEGORY = "Digital coins"
    }

    override fun getTitleResId(): Int {
        return R.string.title_global_chart
    }

    private val viewModel: ChartViewModel by viewModels()
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The TreeMap is created from an AnyChart JavaScript expression string.
        val treeMap: TreeMap = TreeMap("anychart.treeMap()")
        // Loading starts before the observers attach. The LiveData still hands its latest value to
        // an observer that subscribes later.
        viewModel.setGlobalPairs()
        viewModel.global.observe(viewLifecycleOwner, ChartObserver(this ,treeMap,0))
        viewModel.globalRemoteData.liveData.observe(viewLifecycleOwner, ChartObserver(this ,treeMap,1))
    }

    fun drawChart(
        currencies: List<GlobalCurrencyShort?>,
        treeMap: TreeMap
    ) {
        var currencies = currencies
        // Caps the input at its first 151 entries, so 200 entries become 151. USDT is removed
        // after this cut, so one USDT among them leaves 150 tiles.
        if (currencies.size >= 151) {
            currencies = currencies.subList(0, 151)
        }
        binding.anyChartView.setProgressBar(binding.progressBar)
        val data: MutableList<DataEntry> = java.util.ArrayList()
        // Root node with no parent. Every CoinTreeItem names DIGITAL_CATEGORY as its parent, so
        // all coins sit under this one node.
        data.add(TreeDataEntry(DIGITAL_CATEGORY, null, null))
        val filtered: MutableList<GlobalCurrencyShort?> =
            java.util.ArrayList<GlobalCurrencyShort?>()
        for (i in currencies) {
            // The symbol is compared ignoring case, so "USDT" and "usdt" are both excluded.
            if (!i?.symbol.equals("usdt", true)) {
                filtered.add(i)
            }
        }
        for (i in filtered) {
            // Multiplier for the K/M/B suffix of the market cap text
            val value: Int
            // K is checked before M, and M before B, so the first matching letter wins.
            value = if (i?.marketCap!!.contains("K")) {
                1000
            } else if (i.marketCap.contains("M")) {
                1000000
            } else if (i.marketCap.contains("B")) {
                1000000000
            } else {
                1
            }
            var marketCap = "0"
            try {
                // Takes the text before the first space. For "1.5 M" that gives "1.5", times
                // 1,000,000 from the multiplier, so 1500000.0. Text with no space makes indexOf
                // return -1, the subSequence call throws, and the cap stays "0".
                marketCap = i.marketCap.subSequence(0, i.marketCap.indexOf(' ')).toString()
            } catch (e: Exception) {
            }
            data.add(
                CoinTreeItem(
                    name = i.symbol,
                    marketCap = BigDecimal((marketCap.toFloat() * value).toString()),
                    percentOf24H = i.changePercentage.daily
                )
            )
        }
        // AS_TABLE builds the tree from each entry's id and parent fields rather than from nested
        // children.
        treeMap.data(data, TreeFillingMethod.AS_TABLE)
        val colorScale: OrdinalColor = treeMap.colorScale()
        val chartPlus20 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_plus_20_green
        )
        val chart5To20 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_5_to_20_green
        )
        val chart1To5 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_1_to_5_green
        )
        val chartMinus1To1 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_minus_1_to_1_gray
        )
        val chartMinus1ToMinus5 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_minus_1_to_minus_5_red
        )
        val chartMinus5ToMinus20 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_minus_5_to_minus_20_red
        )
        val chartLess20 = ContextCompat.getColor(
            requireContext(),
            R.color.chart_less_20_red
        )
        val labelColor = ContextCompat.getColor(requireContext(), R.color.label_colors)

        // Colours run from the most negative band to the most positive, in the same order as the
        // ranges below. Masking with 0xFFFFFF drops the alpha byte, so for example 0xFF4CAF50 is
        // formatted as "#4CAF50".
        colorScale.colors(
            arrayOf<String>(
                java.lang.String.format(
                    COLOR_FORMAT,
                    chartLess20 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chartMinus5ToMinus20 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chartMinus1ToMinus5 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chartMinus1To1 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chart1To5 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chart5To20 and 0xFFFFFF
                ), java.lang.String.format(
                    COLOR_FORMAT,
                    chartPlus20 and 0xFFFFFF
                )
            )
        )

        // Each range uses the colour at the same index, so "{ less: -20 }" gets chartLess20 and "{
        // greater: 20 }" gets chartPlus20.
        colorScale.ranges(
            arrayOf<String>(
                "{ less: -20 }",
                "{ from: -5.0, to: -20.0 }",
                "{ from: -1.0, to: -5.0 }",
                "{ from: -1.0, to: 1.0 }",
                "{ from: 1.0, to: 5.0 }",
                "{ from: 5.0, to: 20.0 }",
                "{ greater: 20 }"
            )
        )
        treeMap.padding(10.0, 10.0, 10.0, 10.0)
        treeMap.headers().enabled(false)
        // DROP hides a label that does not fit inside its tile.
        treeMap.labelsDisplayMode(LabelsDisplayMode.DROP)
        treeMap.selectionMode(NO_SELECTION)
        val labels: LabelsFactory = treeMap.labels()
        labels.useHtml(true)
        labels.fontColor(
            String.format(
                COLOR_FORMAT,
                labelColor and 0xFFFFFF
            )
        )
        labels.fontSize(12)
        // The label shows each tile's name, which is the coin symbol.
        labels.format("{%name}")
        binding.anyChartView.setChart(treeMap)
        binding.anyChartView.setChart(treeMap)
    }
    override fun onCancelAllRequests() {
    }

    /**
     * The coin becomes a child of DIGITAL_CATEGORY. The init block then sets the size field to the
     * market cap and overwrites the value field with the daily change percent, which the colour
     * ranges are checked against.
     */
    inner class CoinTreeItem(
        name: String?,
        marketCap: BigDecimal,
        percentOf24H: Float
    ): TreeDataEntry(name, DIGITAL_CATEGORY, marketCap.toInt()) {
        init {
            setValue(CHART_CHANGE_PERCENT, percentOf24H)
            setValue(CHART_SIZE, marketCap)
            setValue(CHART_VALUE, percentOf24H)
        }
    }
}

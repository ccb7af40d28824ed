package com.melnodex.melnodex.ui.marketchartoverview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.melnodex.melnodex.R
import chartdata.ChartDataEntry
import java.math.BigDecimal
import databinding.ChartFragmentBinding
import chart.TreeMapChart
import util.OnCancelAllListener
import common.ChartObserver
import base.BaseBindingFragment

class MelnodexChartFragment : BaseBindingFragment<ChartFragmentBinding>(), OnCancelAllListener {

    private val viewModel: ChartViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anyChartTreeMap = TreeMapChart("anychart.treeMap()")
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment itself remains.
        viewModel.pairItems().observe(
            viewLifecycleOwner,
            ChartObserver(this, anyChartTreeMap, 2)
        )
    }

    inner class CoinDataEntry : ChartDataEntry {
        /**
         * The base value is the integer part of the volume, e.g. 1234.56 becomes 1234, and null
         * when volume24h is null. The size field keeps the full BigDecimal.
         */
        constructor(
            coinName: String,
            volume24h: BigDecimal?,
            percentDay: Float
        ) : super(coinName, DIGITAL_CATEGORY, volume24h?.toInt()) {
            // percentDay is written to both the change-percent and the value fields.
            setValue(CHART_CHANGE_PERCENT, percentDay)
            setValue(CHART_SIZE, volume24h)
            setValue(CHART_VALUE, percentDay)
        }
    }

    override val titleResId: Int
        get() = R.string.title_melnodex_chart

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

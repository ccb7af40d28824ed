/*
 * Shows a two-tab chart pager. onViewCreated builds a ChartPagerAdapter over ChartTabOne and
 * ChartTabTwo, links the pager to the tab strip through TabLayoutMediator, and registers a
 * page-change callback that receives the whole binding.
 */
package com.melnodex.melnodex.ui.home.ramzinexchart

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment

import f.app.main.databinding.FragmentOverViewChartBinding
import f.app.main.ui.home.chart.ChartPageChangeCallback
import f.app.main.ui.home.chart.ChartTabConfigStrategy
import f.app.main.ui.home.chart.ChartTabOne
import f.app.main.ui.home.chart.ChartTabTwo
import f.app.main.ui.home.chart.MarketChartOverViewModel
import f.app.main.ui.pager.ChartPagerAdapter

class MarketChartOverViewFragment :
    MyExtendedFragment<MarketChartOverViewModel, FragmentOverViewChartBinding>(MarketChartOverViewModel::class.java,
        R.layout.fragment_over_view_chart) {

    /**
     * No setup happens here; all pager wiring waits for onViewCreated, where the binding exists.
     */
    override fun initViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ChartPagerAdapter(
            this,
            ChartTabOne(), ChartTabTwo()
        )
        binding.pager.adapter = adapter
        // attach() comes after the pager gets its adapter, because the mediator builds tabs from
        // the adapter's pages; the strategy receives that same adapter instance.
        TabLayoutMediator(
            binding.tabs, binding.pager,
            ChartTabConfigStrategy(adapter)
        ).attach()
        binding.pager.registerOnPageChangeCallback(ChartPageChangeCallback(binding))

    }
}

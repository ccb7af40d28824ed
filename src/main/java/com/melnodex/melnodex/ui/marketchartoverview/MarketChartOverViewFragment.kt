/*
 * Hosts the two chart pages, the global market chart and the Melnodex chart, in a pager with tabs
 * linked by TabLayoutMediator. While the fragment is resumed it hides the MainActivity bottom
 * navigation, and it shows it again on pause.
 */
package com.melnodex.melnodex.ui.marketchartoverview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import adapters.FragmentsPagerAdapter as ChartPagerAdapter
import databinding.FragmentOverViewChartBinding

class MarketChartOverViewFragment: DataBindingFragment<FragmentOverViewChartBinding>(R.layout.fragment_over_view_chart) {

    override fun onResume() {
        super.onResume()
        if(activity is MainActivity) (activity as MainActivity).hideBottomNav()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Page order sets tab order: global chart first, Melnodex chart second.
        val pagerAdapter: ChartPagerAdapter = ChartPagerAdapter(this, arrayOf<Fragment>(GlobalMarketChartFragment(), MelnodexChartFragment()))
        val binding: FragmentOverViewChartBinding? = this.binding
        binding?.pager?.adapter = pagerAdapter
        // The pager's adapter is already set on the line above, as TabLayoutMediator needs before
        // attach.
        TabLayoutMediator(binding!!.tabs, binding.pager, TabConfigurator(pagerAdapter ,0)).attach()
        binding.pager.registerOnPageChangeCallback(PageChangeHandler(binding))
    }

    override fun onPause() {
        super.onPause()
        // Matches the hideBottomNav call in onResume, so leaving this screen restores the
        // navigation bar.
        if(activity is MainActivity) (activity as MainActivity).showBottomNav()
    }
}

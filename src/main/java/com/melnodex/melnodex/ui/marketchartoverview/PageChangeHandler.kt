package com.melnodex.melnodex.ui.marketchartoverview

import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentOverViewChartBinding

/** Keeps the heat map's selected tab on the page shown. */
class PageChangeHandler(private val binding: FragmentOverViewChartBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        binding.tabs.getTabAt(position)?.takeIf { !it.isSelected }?.select()
    }
}

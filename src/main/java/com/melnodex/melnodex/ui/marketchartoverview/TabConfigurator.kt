package com.melnodex.melnodex.ui.marketchartoverview

import adapters.FragmentsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.ui.utils.HasTitle

/** Names each tab of the heat map after its page's title ([index] tells the screen's tab rows apart). */
class TabConfigurator(
    private val adapter: FragmentsPagerAdapter,
    private val index: Int
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText((adapter.fragments[position] as HasTitle).getTitleResId())
    }
}

package com.melnodex.melnodex.ui.buysell.changePairFragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.buysell.changePairFragment.viewPager.pairsFragment.PairsFragment

/**
 * The change-pair sheet's pages, one [PairsFragment] per tab of the markets' tabs (favourites 0,
 * assets -2, zones -3, spot -4), each listing its tab's pairs.
 */
class ChangePairPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var items: List<Currency> = emptyList()

    fun getItems(): List<Currency> = items

    fun submitList(list: List<Currency>) {
        // The same tabs again keep their pages.
        if (list.map { it.id } == items.map { it.id }) return
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun containsItem(itemId: Long): Boolean = items.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment = PairsFragment().apply { currencyId = items[position].id }
}

/** Shows the zone chips on the zones tab only. */
class ChangePairTabListener(private val fragment: ChangePairFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val isCategory = tab?.text == fragment.getString(R.string.title_category)
        fragment.setCategoryPair(isCategory)
        fragment.getBinding()?.recyclerViewFragmentChangePairZoneCategory?.visibility = if (isCategory) View.VISIBLE else View.GONE
        if (!isCategory) fragment.getBinding()?.shimmerFragmentMarketListZoneCategory?.visibility = View.GONE
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

package com.melnodex.melnodex.ui.markets

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.ui.utils.UiUtils

/**
 * The markets tab's pages, one per tab of [items] (favourites 0, assets -2, zones -3, spot -4),
 * each a [MarketListFragment] of [fragments] showing its tab's pairs.
 */
class MarketsPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    var items: List<Currency> = emptyList()
        set(value) {
            // The same tabs again keep their pages.
            if (value.map { it.id } == field.map { it.id }) return
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun containsItem(itemId: Long): Boolean = items.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment =
        (fragments.getOrNull(position) ?: MarketListFragment()).also {
            (it as? MarketListFragment)?.setCurrenciesId(items[position].id)
        }
}

/** The markets toolbar: 0 opens the world market list, 1 the pair search. */
class MarketsClickListener(private val fragment: MarketsFragment, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val destination = if (which == 0) R.id.action_markets_to_global_market else R.id.action_markets_to_pair_search
        fragment.findNavController().let { if (it.currentDestination?.id == R.id.navigation_markets) it.navigate(destination) }
    }
}

/** Shows the zone chips on the zone tab only. */
class MarketsTabSelectedListener(private val fragment: MarketsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) = fragment.updateCategoryVisibility(tab)
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}

/** 0: a failed load of the pairs shows the retry view while there are none to show. */
class MarketsObserver(private val fragment: MarketsFragment, private val which: Int) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        if (which == 0 && value != null && fragment.view != null && (fragment.binding.pager.adapter?.itemCount ?: 0) == 0) {
            fragment.binding.progressBarMarketFragmentProgressBar.visibility = View.GONE
            fragment.binding.retryViewMarketFragmentRetry.visibility = View.VISIBLE
        }
    }
}

/** The base of the market list pages: the markets tab's ViewModel, shared by the activity. */
abstract class BaseMarketListFragment : Fragment() {
    val mViewModel: MarketsViewModel?
        get() = (this as? MarketListFragment)?.takeIf { it.isAdded }?.viewModel
}

/**
 * A market list page's observers: 0 the name/symbol switch, 1 the page's pairs, 2 the chosen
 * zone's pairs (zone page), 3 the chosen quote's pairs (spot page).
 */
class MarketListObserver(private val fragment: MarketListFragment, private val which: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (which) {
            0 -> fragment.refreshMarketsListItems()
            1 -> @Suppress("UNCHECKED_CAST") fragment.submitMarkets(value as List<CurrencyPairAssetShort>?)
            2 -> if (fragment.currenciesId == -3L) fragment.submitMarkets((value as? Map<*, *>)?.values?.filterIsInstance<CurrencyPairAssetShort>())
            3 -> if (fragment.currenciesId == -4L) @Suppress("UNCHECKED_CAST") fragment.submitMarkets(value as List<CurrencyPairAssetShort>?)
        }
    }
}

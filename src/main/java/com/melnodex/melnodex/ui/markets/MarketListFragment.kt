/*
 * Shows a market list, optionally limited to the category id set through setCurrenciesId, in a
 * RecyclerView backed by a MarketsViewModel shared with the activity. onCreateView inflates and
 * keeps the binding, and onViewCreated creates the adapter and its click handling. onStart
 * registers the four stored observers and restores the saved scroll position. Adapter and binding
 * are nulled in onDestroyView, so every method reaches them through safe calls.
 */
package com.melnodex.melnodex.ui.markets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.ui.adapters.MarketsListAdapter
import kotlinx.coroutines.delay
import databinding.FragmentMarketListBinding as MarketListFragmentBinding
import decorations.MarginItemDecoration

class MarketListFragment : BaseMarketListFragment() {

    /**
     * Activity-scoped, so pairListPosition, pastSort and selectedSort are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    val viewModel: MarketsViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: MarketListFragmentBinding? = null
        private set

    /**
     * Read only in onStart, so setCurrenciesId must run before onStart for the category list to be
     * observed; null skips that observer.
     */
    internal var currenciesId: Long? = null
        private set

    private var marketsListAdapter: MarketsListAdapter? = null

    /**
     * Kept as fields so each onStart passes the same instances, and LiveData ignores a repeat
     * observe of the same observer with the same owner; stop/start cycles therefore add no
     * duplicates.
     */
    private val pairNameObserver = MarketListObserver(this, 0)
    private val categoryPairsObserver = MarketListObserver(this, 1)
    private val pairsCategoryObserver = MarketListObserver(this, 2)
    private val currencyTabObserver = MarketListObserver(this, 3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return MarketListFragmentBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            // Qualified because inside apply the binding's own viewModel variable shadows the
            // fragment property.
            viewModel = this@MarketListFragment.viewModel
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            marketsListAdapter = MarketsListAdapter(viewLifecycleOwner).apply {
                onItemClick.subscribe {
                    it.let {
                        // Negative positions, such as RecyclerView's NO_POSITION of -1, are
                        // ignored.
                        if (it.position >= 0) {
                            // Saved before the click is handled so onStart can scroll back to this
                            // row when the view is shown again.
                            this@MarketListFragment.viewModel.pairListPosition = it.position
                            marketsListAdapter?.let { adapter ->
                                val pairId = adapter.getPairId(it.position)
                                mViewModel?.onPairClicked(pairId, it.payload)
                            }
                        }
                    }
                }
            }
            recyclerViewFragmentMarketListPairs.adapter = marketsListAdapter
            // Added once per created view; each call of onViewCreated has a new RecyclerView, so
            // decorations do not stack.
            recyclerViewFragmentMarketListPairs.addItemDecoration(
                MarginItemDecoration.create(
                    requireContext(),
                    R.dimen.margin_list_item_outside
                )
            )
            // Runs until submitMarkets stops and hides it.
            shimmerViewContainer.startShimmer()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.showPairWithName.observe(
            viewLifecycleOwner,
            pairNameObserver
        )
        currenciesId?.let { currencyId ->
            viewModel.getCategoryPairsLiveData(currencyId)
                .observe(
                    viewLifecycleOwner,
                    categoryPairsObserver
                )
        }
        viewModel.pairsCategory.observe(viewLifecycleOwner, pairsCategoryObserver)
        viewModel.changeCurrencyTabInSpot.observe(
            viewLifecycleOwner,
            currencyTabObserver
        )
        binding?.recyclerViewFragmentMarketListPairs!!.scrollToPosition(viewModel.pairListPosition)
    }

    fun submitMarkets(items: List<CurrencyPairAssetShort>?) {
        // The commit callback runs after the new list is applied, so the sort check follows the
        // updated rows.
        marketsListAdapter?.submitList(items) {
            scrollToTopAndSelect()
        }
        // Hide the loading shimmer shortly after the list was handed to the adapter
        lifecycleScope.launchWhenStarted {
            delay(200L)
            binding?.shimmerViewContainer?.apply {
                stopShimmer()
                visibility = View.GONE
            }
            // Checked after the delay, so a null or empty submission shows the empty icon once
            // loading ends.
            updateEmptyState()
        }
    }

    fun refreshMarketsListItems() {
        // Mapping to copies gives ListAdapter a new list instance, because it ignores a
        // resubmission of the same instance.
        if (!marketsListAdapter?.currentList.isNullOrEmpty()) {
            marketsListAdapter?.let { adapter ->
                adapter.submitList(adapter.currentList?.map { it.copy() })
            }
        }
    }

    private fun updateEmptyState() {
        binding?.icEmptyList?.visibility =
            if (marketsListAdapter?.currentList.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun scrollToTopAndSelect() {
        // Scrolls only when the sort changed since the last check; switching sort once jumps to
        // row 0 and records it, and later submissions under that sort keep the position.
        if (viewModel.selectedSort.value != viewModel.pastSort) {
            binding?.recyclerViewFragmentMarketListPairs?.scrollToPosition(0)
            // A null sort is stored as Pair("", null) so pastSort stays non-null.
            viewModel.pastSort = viewModel.selectedSort.value ?: Pair("", null)
        }
    }

    /**
     * Has no effect on observers already registered; it takes effect at the next onStart.
     */
    fun setCurrenciesId(id: Long?) {
        currenciesId = id
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view remains; later calls to
        // submitMarkets or refreshMarketsListItems then do nothing.
        marketsListAdapter = null
        binding = null
        super.onDestroyView()
    }
}

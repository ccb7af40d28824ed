/*
 * Shows the order book for the pair selected in the activity-scoped view model, splitting entries
 * into buy and sell sides in a two-column grid. onCreateView inflates the binding and starts a
 * shimmer placeholder. onActivityCreated builds the adapter and then observes the parent pair.
 * Each pair change makes this fragment's own view model load that pair's book, and the resulting
 * stream fills the adapter and hides the shimmer. Row taps go back to the parent view model.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.OrderBookItem
import com.melnodex.melnodex.ui.adapters.OrderBookListAdapter
import databinding.FragmentPairDetailsOrderBookBinding
import com.melnodex.melnodex.ui.utils.HasTitle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PairDetailsOrderBookFragment : Hilt_PairDetailsOrderBookFragment(), HasTitle {

    /**
     * Scoped to the activity, so the selected pair and clicked entries are held outside this
     * fragment's lifetime.
     */
    private val parentViewModel: PairDetailsViewModel by activityViewModels()
    private val viewModel: PairDetailsOrderBookViewModel by viewModels()

    private lateinit var binding: FragmentPairDetailsOrderBookBinding

    private lateinit var adapter: OrderBookListAdapter

    private var needRefresh = false

    private var pairId: Long = 0

    /**
     * A null pair is ignored, so the previous pair's rows and precision settings stay in place.
     * Price precision uses the pair's pricePrecision, or the quote's showPrecision when that is
     * null.
     */
    private fun onPairChanged(data: CurrencyPair?) {
        if (data != null) {
            binding.pair = data
            viewModel.loadOrderBook(data.id)
            viewModel.setPairData(data)
            pairId = data.id
            adapter.quoteId.value = data.quote.id
            adapter.precisionPrice.value = data.pricePrecision ?: data.quote.showPrecision
            adapter.precisionAmount.value = data.base.showPrecision
        }
    }

    /**
     * A side is replaced only when it has items, so an update with 3 buys and 0 sells changes the
     * buy rows and leaves the old sell rows shown. The shimmer hides as soon as either side has
     * data.
     */
    private fun updateOrderBook(data: List<OrderBookItem>) {
        val buys = data.filter { it.isBuy }
        val sells = data.filterNot { it.isBuy }

        if (buys.isNotEmpty() && ::adapter.isInitialized) {
            adapter.setBuyItems(buys)
            hideShimmer()
        }

        if (sells.isNotEmpty() && ::adapter.isInitialized) {
            adapter.setSellItems(sells)
            hideShimmer()
        }
    }

    override fun getTitleResId() = R.string.title_order_books

    /**
     * The adapter is created before the observers are registered because onPairChanged uses it
     * without an isInitialized check.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewMode = OrderBookListAdapter.ViewMode.BOTH
        val valuePadding = resources.getDimensionPixelOffset(R.dimen.margin_normal)
        val rowPadding = resources.getDimensionPixelOffset(R.dimen.margin_small)

        adapter = OrderBookListAdapter(
            viewMode,
            valuePadding,
            rowPadding,
            false,
            viewLifecycleOwner
        )

        // A position that no longer maps to an item makes getItemAt return null, and that tap is
        // dropped.
        adapter.itemClicked.subscribe {
            adapter.getItemAt(it.position)?.let { pri ->
                parentViewModel.setClickedOrderBookItem(pri)
            }
        }

        binding.list.isNestedScrollingEnabled = false
        // The grid has two spans per row and is fed by the adapter in BOTH view mode.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = adapter
        (binding.list.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        parentViewModel.pair.observe(viewLifecycleOwner, ::onPairChanged)
        viewModel.orderBook.observe(viewLifecycleOwner, ::updateOrderBook)
        // Open orders are only stored on the view model; this fragment does not render them.
        viewModel.openOrders.observe(viewLifecycleOwner) {
            viewModel.openOrderList = it
        }
        viewModel.errors.observe(viewLifecycleOwner) {
        }
    }

    private fun hideShimmer() {
        binding.shimmerViewContainer.apply {
            stopShimmer()
            visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPairDetailsOrderBookBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The shimmer runs from inflation until hideShimmer stops it and makes it invisible. That
        // happens only after a non-empty buy or sell list arrives.
        val container = binding.shimmerViewContainer
        container.startShimmer()
        container.invalidate()
        return binding.root
    }
}

/*
 * Shows the trade history for the currency pair that the activity-scoped PairDetailsViewModel
 * currently holds. Each pair change asks this fragment's own view model to load trades for that
 * pair id, and sets the adapter's symbols and price-conversion flag. Trade lists coming back from
 * the view model are passed to the adapter. A shimmer placeholder runs from view creation until
 * the first non-empty list arrives. The adapter is created in onViewCreated, which runs before
 * onActivityCreated registers the observers, so both callbacks can use it.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import config.AppConfig
import com.melnodex.melnodex.ui.BaseFragment
import databinding.FragmentPairDetailsTradesBinding
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.models.OrderBookTradeItem as Trade
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PairDetailsTradesFragment : Hilt_PairDetailsTradesFragment(), HasTitle {

    private lateinit var binding: FragmentPairDetailsTradesBinding

    private val viewModel by viewModels<PairDetailsTradesViewModel>()

    private val pairViewModel by activityViewModels<PairDetailsViewModel>()

    private lateinit var adapter: PairTradesAdapter

    override fun getTitleResId(): Int = R.string.title_trades

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner ties each subscription to the current view, so a
        // recreated view subscribes again and gets the latest pair.
        pairViewModel.pair.observe(viewLifecycleOwner) { onPairChanged(it) }
        viewModel.trades.observe(viewLifecycleOwner) { onTradesChanged(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPairDetailsTradesBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        binding.shimmerViewContainer.apply {
            startShimmer()
            invalidate()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = PairTradesAdapter(viewLifecycleOwner)
        binding.list.adapter = adapter
    }

    private fun onPairChanged(pair: CurrencyPair?) {
        pair?.let {
            viewModel.loadTrades(it.id)
            // Conversion is on only when the quote id equals 2 and AppConfig.isTomanActive()
            // returns true; any other quote turns it off.
            adapter.setPriceConversion(it.quote.id == 2L && AppConfig.isTomanActive())
            adapter.setQuoteSymbol(it.quote.symbol)
            adapter.setBaseSymbol(it.base.symbol)
        }
        // This runs even for a null pair, so the layout binding is cleared too.
        binding.pair = pair
    }

    private fun onTradesChanged(trades: List<Trade>?) {
        // The loading placeholder is hidden once the first non-empty list arrives
        if (!trades.isNullOrEmpty()) {
            // A null or empty list leaves both the adapter's previous items and the shimmer
            // unchanged.
            adapter.submitList(trades)
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
        }
    }
}

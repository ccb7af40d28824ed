/*
 * Shows the wallet assets for buy/sell as a list and opens the buy/sell screen for a tapped asset.
 * Whenever the activity-scoped BuySellViewModel publishes a pair, it is passed to this fragment's
 * AssetsViewModel, and that model's assets LiveData is submitted to the adapter. A click is turned
 * into an asset id by the adapter, and navigation happens only when that id is non-null. The
 * adapter lives only from onViewCreated to onDestroyView, so every use goes through a nullable
 * reference.
 */
package com.melnodex.melnodex.ui.buysell.assets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.ui.buysell.BuySellViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.buysell.BuySellFragmentDirections
import com.melnodex.melnodex.ui.utils.HasTitle
import databinding.FragmentBuySellAssetsBinding
import dagger.hilt.android.AndroidEntryPoint
import listeners.OnCancelAllListener

@AndroidEntryPoint(DataBindingFragment::class)
class AssetsFragment : Hilt_AssetsFragment<FragmentBuySellAssetsBinding>(R.layout.fragment_buy_sell_assets), HasTitle, OnCancelAllListener {

    override fun getTitle() = R.string.title_asset

    override fun onResume() {
        super.onResume()
        // Asks the root view to be measured and laid out again each time the fragment comes back
        // to the foreground.
        binding.root.requestLayout()
    }

    /**
     * Activity-scoped, so a pair chosen by another screen in the same activity reaches this
     * fragment.
     */
    private val parentViewModel: BuySellViewModel by activityViewModels()

    private val viewModel: AssetsViewModel by viewModels()

    /**
     * Null outside the view lifecycle, so clicks or list updates that arrive then do nothing.
     */
    private var adapter: AssetsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AssetsAdapter(viewLifecycleOwner)

        // The lambda reads the field on each click, not a captured adapter, so it sees null once
        // onDestroyView has run.
        adapter?.clickEvents?.subscribe { holder ->
            adapter?.assetIdFor(holder.viewHolder.item)?.let { assetId ->
                val navController = findNavController()
                val action = BuySellFragmentDirections.actionAssetsToBuySell(assetId)
                UiUtils.navigateSafely(navController, action, R.id.navigation_buy_sell)
            }
        }

        binding.run {
            assetsList.adapter = adapter
            assetsList.layoutManager = LinearLayoutManager(requireContext())
        }

        // A LiveData that already holds a pair delivers it when the view starts, which loads
        // assets right away.
        parentViewModel.pair.observe(viewLifecycleOwner, ::onPairSelected)

        viewModel.assets.observe(viewLifecycleOwner, ::onAssetsLoaded)
    }

    private fun onPairSelected(pair: CurrencyPairOnly) =
        viewModel.setPair(pair)

    private fun onAssetsLoaded(assets: List<WalletItemShort>) =
        adapter?.submitList(assets)

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the adapter together with the view so the fragment does not keep it alive.
        adapter = null
    }
}

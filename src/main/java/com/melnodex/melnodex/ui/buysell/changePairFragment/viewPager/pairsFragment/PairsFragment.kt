/*
 * Shows a list of currency pairs for one currency and reports the pair a user taps to the
 * activity-scoped MarketsViewModel. onCreateView inflates the binding, onViewCreated builds the
 * adapter and wires its clicks, and onResume, once currencyId is set, observes the pairs for that
 * id plus three view-model signals that redraw the list. Every update of the adapter's list goes
 * through setPairs, which also stops the shimmer placeholder.
 */
package com.melnodex.melnodex.ui.buysell.changePairFragment.viewPager.pairsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.ui.buysell.changePairFragment.viewPager.pairsFragment.adpater.PairsRecyclerAdapter
import com.melnodex.melnodex.ui.markets.MarketsViewModel
import databinding.FragmentPairsBinding
import com.melnodex.melnodex.ui.BaseFragment

class PairsFragment : BaseFragment() {

    private var _binding: FragmentPairsBinding? = null
    private var adapter: PairsRecyclerAdapter? = null
    val viewModel: MarketsViewModel by activityViewModels()

    /**
     * Must be set before the fragment resumes; while it is null, onResume returns early, so no
     * pairs load and the list stays empty.
     */
    var currencyId: Long? = null

    override fun onResume() {
        super.onResume()
        val trueCurrencyId = currencyId ?: return
        _binding?.lineShimmerViewContainerTo?.stopShimmer()
        // Observers are tied to viewLifecycleOwner, so delivery stops once the view is destroyed.
        viewModel.getCategoryPairsLiveData(trueCurrencyId).observe(
            viewLifecycleOwner,
            ::onPairsLoaded
        )
        viewModel.showPairWithName.observe(viewLifecycleOwner) {
            reloadPairs()
        }
        viewModel.pairsCategory.observe(viewLifecycleOwner) {
            reloadPairs()
        }
        viewModel.changeCurrencyTabInSpot.observe(viewLifecycleOwner) {
            reloadPairs()
        }
    }

    private fun onPairsLoaded(pairs: List<CurrencyPairAssetShort?>?) {
        _binding?.lineShimmerViewContainerTo?.stopShimmer()
        setPairs(pairs)
    }

    /**
     * Resubmits what the adapter already holds, as fresh copies, so a change in a display signal
     * redraws rows without loading pairs again.
     */
    private fun reloadPairs() {
        val currentList = adapter?.currentList
        setPairs(currentList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val adap = PairsRecyclerAdapter(viewLifecycleOwner).also {
            it.clickEvents.observe {
                // A null entry at the tapped position sends no change to the view model.
                val item = adapter?.currentList?.get(it.position)
                item?.let {
                    // Only id, base and quote are handed on as the chosen pair.
                    viewModel.postClickItemChangePair(
                        CurrencyPairOnly(item.id, item.base, item.quote)
                    )
                }
            }
        }
        this.adapter = adap
        // Relies on onCreateView having set _binding; if it is null, the adapter is still kept but
        // never attached to a view.
        _binding?.recyclerViewPairsFragmentPair?.adapter = adap
    }

    private fun setPairs(pairs: List<CurrencyPairAssetShort?>?) {
        _binding?.lineShimmerViewContainerTo?.stopShimmer()
        // Submit copies of the items, keeping null entries
        adapter?.submitList(pairs?.map { it?.copy() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairs, container, false)
        _binding?.lifecycleOwner = viewLifecycleOwner
        _binding?.viewModel = viewModel
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the currency name setting each time the view goes away, then drops the binding so
        // nothing holds views after destruction.
        viewModel.saveCurrencyNameSetting()
        _binding = null
    }
}

/*
 * Shows a paged list of orders for the pair held by the activity-scoped parent view model, with an
 * icon for an empty list. onCreateView builds the binding and onViewCreated builds the adapter, so
 * both exist before onActivityCreated attaches observers that use them. Each non-null pair
 * emission sets the adapter's quote and base scales and, once per resume, asks this fragment's own
 * view model to load orders for that pair id. The resulting pages flow into the adapter, and item
 * clicks go back to the parent view model.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melnodex.melnodex.R
import databinding.FragmentPairDetailsMyOrdersBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
internal class PairDetailsMyOrdersFragment : Hilt_PairDetailsMyOrdersFragment(), HasTitle {
    private val viewModel: PairDetailsMyOrdersViewModel by viewModels()
    val parentViewModel: PairDetailsViewModel by activityViewModels()
    private lateinit var adapter: PairDetailsMyOrdersListAdapter

    private lateinit var binding: FragmentPairDetailsMyOrdersBinding

    private var emptyCheckJob: Job? = null

    /**
     * Set on every resume and cleared after the first load that follows, so a pair emission
     * reloads orders only once per resume while later emissions just refresh the scales.
     */
    private var shouldFetch = true

    override fun getTitleResId() = R.string.title_my_orders

    override fun onResume() {
        super.onResume()
        shouldFetch = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = parentViewModel

        parentViewModel.pair.observe(viewLifecycleOwner) {
            it?.let {
                if (shouldFetch) {
                    viewModel.loadOrders(it.id)
                    shouldFetch = false
                }
                // The quote scale prefers the pair's pricePrecision and falls back to the quote
                // asset's showPrecision when that is null.
                adapter.setQuoteScale(it.pricePrecision ?: it.quote.showPrecision)
                adapter.setBaseScale(it.base.showPrecision)
            }
            // Bound even when the pair is null, while the null case skips both loading and scale
            // updates.
            binding.pair = it
        }

        viewModel.myOrders.observe(viewLifecycleOwner) { data ->
            adapter.submitData(viewLifecycleOwner.lifecycle, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = PairDetailsMyOrdersListAdapter(viewLifecycleOwner) {
            // The clicked value is converted to BigInteger before the parent view model receives
            // it.
            parentViewModel.postMyOrderItemClicked(it.toBigInteger())
        }
        binding.list.adapter = adapter
        val owner = viewLifecycleOwner
        adapter.addLoadStateListener { loadState ->
            if (adapter.itemCount > 0) {
                binding.icEmptyList.visibility = View.GONE
            } else {
                // Each load state with no items replaces any pending delayed check, which runs
                // again on every resume while the view exists.
                emptyCheckJob?.cancel()
                emptyCheckJob = owner.lifecycleScope.launch {
                    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // Wait briefly so the empty view is not shown while items are still arriving
                        delay(500)
                        // Rechecked after the wait, so items that arrived in the meantime keep the
                        // icon hidden.
                        if (adapter.itemCount == 0)
                            binding.icEmptyList.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPairDetailsMyOrdersBinding.inflate(
            inflater,
            container,
            false
        ).also {
            it.lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

}

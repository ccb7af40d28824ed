/*
 * Shows the paged income history in a list, with a shimmer placeholder until the first PagingData
 * arrives and an empty-state view driven by the adapter's load states. The adapter and listener
 * are set up in onViewCreated. Observation starts in onActivityCreated, after them, and the
 * listener is removed in onDestroyView.
 */
package com.melnodex.melnodex.ui.earnincome.detailsincome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.IncomeHistoryItem
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.utils.ListItemSpacing
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentIncomesHistoryBinding

@AndroidEntryPoint(DataBindingFragment::class)
class IncomesHistoryFragment :
    Hilt_IncomesHistoryFragment<FragmentIncomesHistoryBinding>(R.layout.fragment_incomes_history), HasTitle {

    private val viewModel: IncomesDetailPagerViewModel by viewModels()

    private lateinit var adapter: IncomeHistoryAdapter

    override fun getTitleRes() = R.string.label_income_history

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().list.apply {
            this@IncomesHistoryFragment.adapter = IncomeHistoryAdapter(viewLifecycleOwner)
            this.adapter = this@IncomesHistoryFragment.adapter
            addItemDecoration(ListItemSpacing.create(context, R.dimen.margin_list_item_outside))
        }
        adapter.addLoadStateListener(adapterLoadStateListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireBinding().apply {
            shimmerViewContainer.apply {
                // The placeholder stays visible and the list hidden until submitIncomeHistory runs
                // for the first emission.
                startShimmer()
                visibility = View.VISIBLE
            }
            list.visibility = View.GONE
        }
        viewModel.incomeHistoryItems.observe(viewLifecycleOwner) {
            submitIncomeHistory(it)
        }
    }

    override fun onDestroyView() {
        adapter.removeLoadStateListener(adapterLoadStateListener)
        super.onDestroyView()
    }

    /**
     * Runs on every emission, so the shimmer is stopped and the list shown each time, not only for
     * the first page.
     */
    private fun submitIncomeHistory(data: PagingData<IncomeHistoryItem>) {
        requireBinding().apply {
            shimmerViewContainer.apply {
                stopShimmer()
                visibility = View.GONE
            }
            list.visibility = View.VISIBLE
        }
        // submitData collects the data within the given lifecycle, and a newer PagingData replaces
        // the previous one.
        adapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (::adapter.isInitialized) {
            requireBinding().icEmptyList.apply {
                // Re-evaluated on every load-state change: with 0 items the empty view shows, and
                // with 3 items it hides. It can therefore also show while the first refresh is
                // still loading.
                visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
            }
        }
    }
}

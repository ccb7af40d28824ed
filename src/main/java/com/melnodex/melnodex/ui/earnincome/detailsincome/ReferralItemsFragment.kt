/*
 * Shows the referral items held by the pager view model as a list, with a shimmer placeholder
 * until data arrives. onViewCreated starts the shimmer, hides the list and wires the adapter.
 * onActivityCreated, which runs later, then observes referralItems, and bindItems swaps the
 * shimmer for the filled list.
 */
package com.melnodex.melnodex.ui.earnincome.detailsincome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.utils.ListItemSpacing
import com.melnodex.data.local.entities.ReferralItemEntity as ReferralItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReferralItemsBinding

@AndroidEntryPoint(DataBindingFragment::class)
class ReferralItemsFragment : Hilt_ReferralItemsFragment<FragmentReferralItemsBinding>(R.layout.fragment_referral_items), HasTitle {
    override fun getTitleRes(): Int = R.string.label_details_of_each_currency

    private lateinit var adapter: ItemsAdapter
    /**
     * viewModels() scopes this instance to the fragment itself.
     */
    private val viewModel: IncomesDetailPagerViewModel by viewModels()

    // The shimmer stays until the first list arrives.
    private fun bindItems(items: List<ReferralItem?>?) {
        // A null emission does nothing; an empty list clears the rows and stops the shimmer.
        if (items != null) {
            adapter.submitList(items)
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.shimmerViewContainer) {
            startShimmer()
            visibility = View.VISIBLE
        }
        binding.list.visibility = View.GONE
        // The adapter is built here, before the observer in onActivityCreated is attached, so the
        // lateinit field is set whenever bindItems runs.
        adapter = ItemsAdapter(viewLifecycleOwner)
        binding.list.apply {
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ReferralItemsFragment.adapter
            addItemDecoration(ListItemSpacing.create(context, R.dimen.margin_list_item_outside))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // bindItems never touches a stale binding.
        viewModel.referralItems.observe(viewLifecycleOwner) {
            bindItems(it)
        }
    }
}

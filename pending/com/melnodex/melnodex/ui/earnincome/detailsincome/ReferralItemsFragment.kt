package com.melnodex.melnodex.ui.earnincome.detailsincome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.n_2
import com.melnodex.melnodex.R
import common.BaseFragment
import common.ItemsAdapter
import databinding.FragmentReferralItemsBinding
import listeners.OnCancelAllListener

class ReferralItemsFragment : BaseFragment<FragmentReferralItemsBinding>(), OnCancelAllListener {
    override fun getTitleRes(): Int = R.string.label_details_of_each_currency

    private lateinit var adapter: ItemsAdapter
    private val viewModel: IncomesDetailPagerViewModel by viewModels()

    // The shimmer stays until the first non-empty list arrives.
    private fun bindItems(items: List<ReferralItem?>?) {
        // A null or empty emission does nothing, so rows already shown stay visible and the list
        // is never cleared back to the shimmer.
        if (!items.isNullOrEmpty()) {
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
        // Created again for each view, because it is bound to that view's lifecycle owner.
        adapter = ItemsAdapter(viewLifecycleOwner)
        binding.list.apply {
            adapter = this@ReferralItemsFragment.adapter
            h(n_2(context))
        }
    }

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the binding
        // is not touched afterwards.
        viewModel.referralItems.observe(viewLifecycleOwner) {
            bindItems(it)
        }
    }
}

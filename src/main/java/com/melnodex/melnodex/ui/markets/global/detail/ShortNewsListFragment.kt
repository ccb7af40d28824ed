/*
 * Shows a paged list of news for the id passed in the navigation arguments, and keeps the list
 * hidden behind a shimmer placeholder until the adapter holds items. Loading starts in onCreate
 * through the fragment-scoped view model, while onViewCreated wires up the adapter, spacing, error
 * handling and the paging LiveData. Cancel requests from the adapter go to the detail view model,
 * which is scoped to the activity rather than to this fragment.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import common.SpaceItemDecoration as ListItemSpacingDecoration
import listeners.OnCancelAllListener
import com.melnodex.melnodex.ui.utils.HasTitle
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentShortNewsListBinding
import news.BaseFragment
import news.NewsAdapter
import detailnav.ShortNewsListFragmentArgs

@AndroidEntryPoint(BaseFragment::class)
class ShortNewsListFragment :
    Hilt_ShortNewsListFragment<FragmentShortNewsListBinding>(R.layout.fragment_short_news_list),
    HasTitle, NewsAdapter.Listener, OnCancelAllListener {

    /**
     * Created in onViewCreated, and showListIfNotEmpty reads it, so that check cannot run before
     * the view exists.
     */
    private lateinit var adapter: NewsAdapter

    private val args by navArgs<ShortNewsListFragmentArgs>()
    private val viewModel by viewModels<ShortNewsListViewModel>()
    private val globalMarketDetailViewModel by activityViewModels<GlobalMarketDetailViewModel>()

    override fun getTitle() = R.string.title_news_and_article

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list starts hidden each time the view is built, and only showListIfNotEmpty reveals
        // it.
        binding.list.visibility = View.GONE

        // The fragment passes itself for both listener parameters.
        adapter = NewsAdapter(this, this)
        binding.list.adapter = adapter
        // The pages of an emission reach the adapter after the check below, so it runs again
        // whenever they have loaded.
        adapter.addLoadStateListener { showListIfNotEmpty() }
        val spItemDecorator = ListItemSpacingDecoration.create(
            requireContext(), R.dimen.margin_list_item_outside
        )
        binding.list.addItemDecoration(spItemDecorator)

        viewModel.errors.observe(viewLifecycleOwner) { handleErrors(it) }
        viewModel.newsItems.observe(viewLifecycleOwner) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            showListIfNotEmpty()
        }
    }

    override fun onCancel(id: Long) {
        globalMarketDetailViewModel.cancelOrder(id)
    }

    /**
     * Loading here runs once per fragment instance rather than on every view creation, so
     * rebuilding the view does not request the news again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadNews(args.id)
    }

    private fun showListIfNotEmpty() {
        // With zero items the shimmer keeps running, and nothing hides the list again once it has
        // been shown.
        if (adapter.itemCount == 0) return

        binding.list.visibility = View.VISIBLE
        binding.shimmerViewContainer.visibility = View.GONE
        binding.shimmerViewContainer.stopShimmer()
    }
}

/*
 * Shows a paged news list whose RecyclerView stays hidden behind a shimmer placeholder until items
 * arrive, and routes item, like and dislike taps. onViewCreated builds the adapter and starts the
 * load through the view model. onActivityCreated, which runs after onViewCreated so the lateinit
 * adapter is set, attaches load-state listeners and feeds the view model's paging data into the
 * adapter. When the adapter holds items, stopShimmer reveals the list and clears the view model's
 * showSimmer flag. Likes and dislikes pass through ensureLoggedIn, and the listeners are detached
 * in onDestroyView.
 */
package com.melnodex.melnodex.ui.news

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentRamzinexNewsListBinding
import decoration.ItemSpacingDecoration
import kotlinx.coroutines.delay
import com.melnodex.melnodex.models.CategoryNewsItem
import com.melnodex.melnodex.ui.utils.showSnackBar
import newslist.NewsAdapter
import newslist.NewsDirections

@AndroidEntryPoint(DataBindingFragment::class)
class MelnodexNewsFragment : Hilt_MelnodexNewsFragment<FragmentRamzinexNewsListBinding>(
    R.layout.fragment_melnodex_news_list
), NewsAdapter.Listener {

    private val viewModel by viewModels<MelnodexNewsListViewModel>()

    private lateinit var adapter: NewsAdapter

    /**
     * Fires on every load-state change, so once any item is present it calls stopShimmer again on
     * each later change.
     */
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (adapter.itemCount > 0) {
            stopShimmer()
        }
    }

    private val itemCountLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (adapter.itemCount != 0) stopShimmer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login state is read once here and handed over as a plain Boolean.
        adapter = NewsAdapter(viewLifecycleOwner, viewModel.isLoggedIn(), this)

        // Runs on every view creation, so a recreated view starts a fresh load.
        viewModel.getNewsList(MELNODEX_NEWS_TYPE)

        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MelnodexNewsFragment.viewModel

            // Change animations are turned off so rebinding a row does not cross-fade.
            list.adapter = adapter
            // Kept hidden until the first items have arrived
            list.visibility = View.GONE
            (list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            list.addItemDecoration(
                ItemSpacingDecoration.create(
                    requireContext(),
                    R.dimen.margin_list_item_outside
                )
            )
        }
    }

    override fun onItemClick(newsId: Long) {
        UiUtils.navigateSafely(
            requireView().findNavController(),
            NewsDirections.actionNewsDetail(newsId),
            R.id.navigation_news
        )
    }

    override fun onLikeClick(newsId: Long, isLiked: Boolean) {
        // Logged-out users get a snackbar instead, and the view model is never called.
        if (ensureLoggedIn()) viewModel.likeNews(newsId, isLiked)
    }

    override fun onDislikeClick(newsId: Long, isLiked: Boolean) {
        if (ensureLoggedIn()) viewModel.dislikeNews(newsId, isLiked)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(adapter) {
            addLoadStateListener(adapterLoadStateListener)
            addLoadStateListener(itemCountLoadStateListener)
        }
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed.
        viewModel.newsList.observe(viewLifecycleOwner) { submitPagingData(it) }
    }

    private fun ensureLoggedIn(): Boolean {
        if (viewModel.isLoggedIn()) return true
        requireContext().showSnackBar(
            R.string.message_please_log_into_your_account_to_access,
            binding.root,
            true
        )
        // Signals the caller to skip the action.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal works because both listeners are fields, the same instances added in
        // onActivityCreated.
        adapter.removeLoadStateListener(adapterLoadStateListener)
        adapter.removeLoadStateListener(itemCountLoadStateListener)
    }

    private fun submitPagingData(data: PagingData<CategoryNewsItem>) {
        // Paging is tied to the view lifecycle, not the fragment lifecycle.
        adapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    private fun stopShimmer() {
        // Each call launches a separate coroutine; after 300 ms each one sets the same visibility
        // and flag again, which leaves the result unchanged.
        lifecycleScope.launchWhenCreated {
            delay(300)
            binding.list.visibility = View.VISIBLE
            viewModel.showSimmer.value = false
        }
    }

    companion object {
        /**
         * Passed to getNewsList as the news type.
         */
        private const val MELNODEX_NEWS_TYPE = 3L
    }
}

/*
 * Shows the paged news list for the id passed in the "newsId" argument. onCreate checks that
 * argument and asks the view model to load the list. onCreateView builds the adapter and the
 * binding with the RecyclerView hidden. The adapter must exist before onActivityCreated adds
 * load-state listeners, which reveal the list and clear the loading flag once items arrive. Clicks
 * either navigate to the detail through the parent's NavController or, after a login check,
 * bookmark or like through the repository.
 */
package com.melnodex.melnodex.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.navigateSafe
import com.melnodex.melnodex.ui.utils.showMessage
import databinding.FragmentNewsListBinding
import decoration.SpacingItemDecoration
import di.ViewModelFactory
import javax.inject.Inject
import observers.FragmentObserver
import ul.c_2

class NewsListFragment : c_2(), NewsListAdapter.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var adapter: NewsListAdapter

    private var binding: FragmentNewsListBinding? = null

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = {
        if (adapter.itemCount > 0) {
            onAdapterLoaded(this)
        }
    }

    /**
     * The view model is created lazily with the injected factory, so injection must finish before
     * onCreate first touches it.
     */
    private val viewModel by viewModels<NewsListViewModel> { viewModelFactory }

    /**
     * -1 marks that no id has been read yet.
     */
    private var newsId = -1L

    override fun onNewsClicked(newsId: Long) {
        // The parent fragment's NavController is used rather than this fragment's own.
        val parentFragment = requireParentFragment()
        val action = NewsListToDetail(newsId)
        navigateSafe(
            NavHostFragment.findNavController(parentFragment),
            action,
            R.id.navigation_news
        )
    }

    override fun onBookmarkClicked(newsId: Long, checked: Boolean) {
        // If the user is not logged in, the click is dropped and ensureLoggedIn shows a prompt
        // instead.
        if (ensureLoggedIn()) {
            viewModel.newsRepository.bookmark(newsId, checked)
        }
    }

    override fun onLikeClicked(newsId: Long, checked: Boolean) {
        if (ensureLoggedIn()) {
            viewModel.newsRepository.like(newsId, checked)
        }
    }

    private fun ensureLoggedIn(): Boolean {
        if (viewModel.session.isLoggedIn()) {
            return true
        } else {
            // The prompt is shown only while a binding exists, between onCreateView and
            // onDestroyView. The method returns false either way.
            binding?.let {
                showMessage(
                    requireContext(),
                    R.string.message_please_log_into_your_account_to_access,
                    it.root,
                    true
                )
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter.addLoadStateListener(loadStateListener)
        adapter.addLoadStateListener {
            if (adapter.itemCount != 0) {
                onAdapterLoaded(this)
            }
        }
        viewModel.newsList.observe(viewLifecycleOwner, FragmentObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to -1, which is treated as fatal.
        newsId = requireArguments().getLong("newsId", -1L)
        if (newsId == -1L) {
            val message = getString(
                R.string.exception_argument_not_provide,
                "newsId"
            )
            throw IllegalStateException(message)
        }
        viewModel.getNewsList(newsId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The login state is read once here, when the view is created.
        adapter = NewsListAdapter(
            viewLifecycleOwner,
            viewModel.session.isLoggedIn(),
            this@NewsListFragment
        )
        return FragmentNewsListBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@NewsListFragment.viewModel
            binding = this
            recyclerView.apply {
                adapter = this@NewsListFragment.adapter
                // The list stays hidden until onAdapterLoaded sees at least one item.
                visibility = View.GONE
            }
            val animator = recyclerView.itemAnimator as SimpleItemAnimator
            animator.apply {
                // With change animations off, an updated item is rebound in place instead of
                // cross-fading.
                supportsChangeAnimations = false
            }
            val offset = requireContext().resources.getDimensionPixelSize(
                R.dimen.margin_list_item_outside
            )
            val itemDecoration = SpacingItemDecoration(0, 0, 0, offset, false)
            recyclerView.addItemDecoration(itemDecoration)
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The binding is already null at this point, so late callbacks skip the view update
        // through the safe calls.
        adapter.removeLoadStateListener(loadStateListener)
    }

    // Reveals the list once it has items and ends the loading state.
    private fun onAdapterLoaded(newsListFragment: NewsListFragment) {
        newsListFragment.binding?.recyclerView?.visibility = View.VISIBLE
        newsListFragment.viewModel.isLoading.k(false)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}

/*
 * Shows one global market's detail screen. onViewCreated requests the detail for the navigation
 * argument's market id, builds the comments list and wires the comment form. onActivityCreated
 * then attaches observers on view-model LiveData that feed the detail, comment paging, submission
 * results and errors back to this fragment, all tied to viewLifecycleOwner so they stop with the
 * view. commentsAdapter is a lateinit field set in onViewCreated, and both onActivityCreated and
 * onDestroyView read it, so they rely on onViewCreated having run first.
 */
package com.melnodex.melnodex.ui.markets.global

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.paging.CombinedLoadStates
import androidx.transition.Slide

import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment

import f.app.main.databinding.FragmentGlobalMarketDetailBinding
import f.app.main.model.GlobalMarketDetail
import f.app.main.ui.comments.list.CommentsAdapter
import f.app.main.ui.common.SpacingItemDecoration
import f.app.main.ui.markets.global.FragmentObserver
import f.app.main.ui.markets.global.GlobalMarketDetailFragmentArgs
import f.app.main.ui.markets.global.GlobalMarketDetailViewModel
import f.app.main.ui.markets.global.ItemEmptyObserver
import f.app.main.ui.markets.global.StateObserver
import f.app.main.ui.markets.global.SubmitObserver
import f.app.main.ui.markets.global.ToCommentsAction
import f.app.main.ui.markets.global.WebClient
import f.app.scroll.ScrollTitleHelper
import f.h.a.e.o0.h
import f.h.a.e.o0.j
import f.h.a.e.o0.l
import f.h.c.a.l0.j0

import shared.ClickHandler
import shared.IndexedObserver

class GlobalMarketDetailFragment :
    MyExtendedFragment<GlobalMarketDetailViewModel, FragmentGlobalMarketDetailBinding>(GlobalMarketDetailViewModel::class.java,
        R.layout.fragment_global_market_detail) {

    lateinit var commentsAdapter: CommentsAdapter
    /**
     * Runs on each load-state change. Example: with 2 items the see-all button is GONE, and with 3
     * or more it is VISIBLE.
     */
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        binding.seeAllCommentsButton.visibility = if (commentsAdapter.itemCount >= 3) View.VISIBLE else View.GONE
    }
    var marketId: Long = 0

    /**
     * Lazily read from the fragment's arguments bundle; marketId here drives the detail request,
     * the comment fetch and comment submission.
     */
    val navArgs: GlobalMarketDetailFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-element enter transition is an instance of j with W set to 1. No
        // shared-element return transition is set, and leaving slides the screen out toward the
        // bottom.
        sharedElementEnterTransition = j().apply {
            W = 1
        }
        sharedElementReturnTransition = null
        returnTransition = Slide(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, and this listener reads binding, so it is detached
        // before the view is torn down.
        commentsAdapter.removeLoadStateListener(adapterLoadStateListener)
        super.onDestroyView()
    }

    fun loadWebView(fragment: GlobalMarketDetailFragment, url: String) {
        // A WebView is created only when the container is empty, so repeated calls keep the first
        // page rather than stacking views.
        if (fragment.binding.webViewBase.childCount <= 0) {
            val websiteWebView = WebView(fragment.requireContext()).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
                it.setBackgroundColor(Color.TRANSPARENT)
                it.loadUrl(url)
                it.webViewClient = WebClient(it)
                with(it.settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
            }
            fragment.binding.webViewBase.addView(websiteWebView)
        }
    }

    /**
     * Sets this fragment's exit and reenter transitions, then hands the controller, directions,
     * shared-element extras and this screen's destination id to j0.d2.
     */
    fun navigateWithTransition(id: Long, view: View, directions: NavDirections) {
        exitTransition = h()
        reenterTransition = l(2, false)
        // The name is the tr_general_id string formatted with id, so the same id must produce the
        // matching name on the target screen.
        view.transitionName = getString(R.string.tr_general_id, id)
        val controller = findNavController()
        j0.d2(
            controller,
            directions,
            FragmentNavigatorExtras(view to view.transitionName),
            R.id.navigation_global_market_detail
        )
    }

    /**
     * Copies each detail field into the layout's data-binding variables.
     */
    fun bindMarketDetail(detail: GlobalMarketDetail) {
        with(binding) {
            name = detail.name
            symbol = detail.symbol
            price = detail.price
            usdPrice = detail.usdPrice
            priceChange = detail.priceChange
            marketCap = detail.marketCap
            volume = detail.volume
            rank = detail.rank
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created on every view creation, so list state does not carry over from
        // an earlier view.
        viewModel.getMarketDetail(navArgs.marketId)
        commentsAdapter = CommentsAdapter()

        with(binding) {
            nickname = viewModel.nicknameStore.get()
            // Setting any click listener marks commentBox as clickable, so taps on it are consumed
            // and do not reach views underneath.
            commentBox.setOnClickListener(NoOpClickListener)
            with(commentsRecyclerView) {
                val dimen = context.resources.getDimensionPixelSize(R.dimen.margin_small)
                addItemDecoration(SpacingItemDecoration(0, dimen, 0, dimen, true))
                adapter = commentsAdapter
            }
            // Inside with(binding), this is the binding, so the listener gets both the binding and
            // the fragment.
            submitCommentButton.setOnClickListener(CommentSubmitClickListener(this, this@GlobalMarketDetailFragment))
            seeAllCommentsButton.setOnClickListener {
                // Taps before the market detail has loaded are ignored.
                val market = viewModel.marketDetail.value ?: return@setOnClickListener
                // Opens the comments list for this market with the GLOBAL_MARKET type title,
                // passing this screen's destination id to j0.c2.
                j0.c2(
                    findNavController(),
                    ToCommentsAction(
                        market.id(),
                        market.name,
                        CommentItemType.GLOBAL_MARKET.title),
                    R.id.navigation_global_market_detail
                )
            }
        }
    }

    override fun initViews() {}


    /**
     * Runs after onViewCreated, so commentsAdapter is already initialized here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        commentsAdapter.addLoadStateListener(adapterLoadStateListener)
        viewModel.marketDetail.observe(viewLifecycleOwner,
            FragmentObserver(this))
        viewModel.hasItem.observe(viewLifecycleOwner,
            ItemEmptyObserver)
        with(viewModel.commentList) {
            pagingDataList.observe(viewLifecycleOwner,
                SubmitObserver(this@GlobalMarketDetailFragment))
            // This IndexedObserver and the one on submission loading share this fragment and
            // differ only by their first argument, 0 versus 1.
            lastOperation.observe(viewLifecycleOwner,
                IndexedObserver(0, this@GlobalMarketDetailFragment))
            error.observe(viewLifecycleOwner,
                StateObserver(this@GlobalMarketDetailFragment))
        }
        with(viewModel.commentSubmission) {
            // On success, both fields are cleared and unfocused. The message is shown only while
            // context is non-null, that is, while the fragment is still attached.
            j0.m2(success, viewLifecycleOwner) {
                binding.nameEdittext.setText("")
                binding.commentEdittext.setText("")
                binding.nameEdittext.clearFocus()
                binding.commentEdittext.clearFocus()
                context?.let {
                    j0.l4(it, getString(R.string.your_comment_submitted_successfully))
                }
            }
            loading.observe(viewLifecycleOwner,
                IndexedObserver(1, this@GlobalMarketDetailFragment))
            j0.m2(error, viewLifecycleOwner) {
                context?.let {
                    j0.l4(it, getString(R.string.error_in_comment_submission))
                }
            }

        }
        // Both toolbar buttons share ClickHandler and differ only by index, 0 for start and 1 for
        // end.
        binding.toolbarStartButton.setOnClickListener(ClickHandler(0, this))
        binding.toolbarEndButton.setOnClickListener(ClickHandler(1, this))
        ScrollTitleHelper().attach(
            binding.scrollview,
            binding.tvTitleToolbar,
            binding.appbar,
            binding.tvUsdPrice
        )
        // Latest comments are fetched only while the adapter holds no items; an adapter that
        // already has items skips the request.
        if (commentsAdapter.itemCount == 0)
            viewModel.getLastComments(navArgs.marketId)
    }

}

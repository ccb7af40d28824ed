/*
 * Shows the paged comments of one post and lets the user like, dislike, report, reply and open an
 * author's profile. onViewCreated builds the adapter and list before onActivityCreated observes
 * the view model, because the lateinit adapter must exist before data arrives. The reply-jump
 * callback and the scroll listener share animatedItemPosition. The callback either flashes a fully
 * visible item at once or smooth-scrolls to it, and the listener flashes the item once scrolling
 * has settled.
 */
package com.melnodex.melnodex.ui.news.comments

import comments.CommentsAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.data.comments.CommentItemType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.melnodex.ui.utils.navigateSafe
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.utils.observeEvent
import comments.CommentsFragmentArgs
import databinding.FragmentCommentsBinding
import decorations.SpaceItemDecoration as SpacingItemDecoration
import models.Comment
import navigation.NavGraphDirections

@AndroidEntryPoint(DataBindingFragment::class)
class CommentsFragment :
    Hilt_CommentsFragment<FragmentCommentsBinding>(R.layout.fragment_comments),
    CommentsAdapter.CommentsAdapterListener {
    private val viewModel by viewModels<CommentsViewModel>()
    private lateinit var commentsAdapter: CommentsAdapter
    /**
     * Adapter position still waiting to be flashed; -1 means none is pending.
     */
    private var animatedItemPosition = -1

    private val args by navArgs<CommentsFragmentArgs>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.commentsLiveData.observe(viewLifecycleOwner) {
            // Ties each page-data submission to the view lifecycle, so it stops when the view is
            // destroyed.
            commentsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // The post id and numeric type id come from the navigation arguments and pick which
        // comments are loaded.
        viewModel.loadComments(args.postId, CommentItemType.fromValue(args.typeId))

        viewModel.onReportSent.observeEvent(viewLifecycleOwner) {
            showMessage(
                requireContext(),
                getString(R.string.msg_report_sent),
                binding.root,
                false
            )
        }
        observeErrorEvents(viewModel.onReportSendingError)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(
            MaterialSharedAxis.X,
            true,
        )
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }


    override fun onResume() {
        super.onResume()
        // Re-reads the login state on each resume, so the adapter reflects a sign-in made on
        // another screen.
        commentsAdapter.setAuthenticated(viewModel.isAuthenticated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commentsAdapter = CommentsAdapter(
            requireContext(),
            viewLifecycleOwner,
            viewModel.repliesInLoadingListLiveData,
            { userId, fullName ->
                userId?.let {
                    // Navigation happens only for a non-null userId. A missing fullName falls back
                    // to title_unknown_person.
                    findNavController().navigateSafe(
                        NavGraphDirections.toUserProfile(
                            fullName ?: getString(R.string.title_unknown_person),
                            userId
                        ), R.id.navigation_comments
                    )
                }
            },
            { showWriteCommentDialog(it) },
            { viewModel.loadReplies(it, args.postId, CommentItemType.fromValue(args.typeId)) },
            {
                animatedItemPosition = it
                val layoutManager =
                    (binding.commentsRecyclerview.layoutManager as LinearLayoutManager)
                // Example: if positions 3 to 8 are fully visible, a target of 5 flashes now, while
                // a target of 12 scrolls first.
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                // Flash the item if it is fully visible, otherwise scroll to it first
                if (firstVisibleItem <= animatedItemPosition &&
                    layoutManager.findLastCompletelyVisibleItemPosition() >= animatedItemPosition
                ) {
                    flashItemAt(animatedItemPosition)

                    // Cleared so the scroll listener does not flash this item a second time.
                    animatedItemPosition = -1
                } else {
                    binding.commentsRecyclerview.smoothScrollToPosition(animatedItemPosition)
                }
            }, this
        )
        binding.also {
            it.authenticated = viewModel.isAuthenticated
            it.parentId = args.parentId
            with(it.commentsRecyclerview) {
                val spaceSize = context.resources.getDimensionPixelSize(R.dimen.margin_small)
                addItemDecoration(
                    SpacingItemDecoration(
                        spaceSize,
                        spaceSize,
                        spaceSize,
                        spaceSize,
                        false
                    )
                )
                adapter = commentsAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Latest scroll state, checked by the runnable before it flashes.
                    private var scrollSate = 0
                    private val handler = Handler(Looper.getMainLooper())
                    // Flashes only when the list is idle, and always clears the pending position
                    // so each jump flashes at most once.
                    private val runnable = Runnable {
                        if (animatedItemPosition > -1 && scrollSate == RecyclerView.SCROLL_STATE_IDLE) {
                            flashItemAt(animatedItemPosition)
                        }
                        animatedItemPosition = -1
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        scrollSate = newState
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // A drag by the user cancels any pending flash.
                            handler.removeCallbacksAndMessages(null)
                            animatedItemPosition = -1
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (animatedItemPosition > -1) {
                            handler.removeCallbacksAndMessages(null)
                            // Debounce: each scroll frame reschedules the runnable, so it runs 250
                            // ms after the last frame of the smooth scroll.
                            handler.postDelayed(runnable, 250)
                        }
                    }
                })

                // Uses CommentsLayoutManager so that the smoothScrollToPosition call above goes
                // through CommentsSmoothScroller.
                layoutManager = CommentsLayoutManager(this, context)
            }

            // A null reply model opens the dialog for a new top-level comment.
            it.writeCommentButton.setOnClickListener { showWriteCommentDialog(null) }
        }
    }

    private fun flashItemAt(position: Int) {
        // Dims the item's view from full opacity to 0.3 and back over 700 ms.
        val animator = ObjectAnimator.ofFloat(
            binding.commentsRecyclerview.findViewHolderForAdapterPosition(
                position
            )?.itemView, "alpha", 1f, 0.3f, 1f
        )
        animator.duration = 700
        animator.start()
    }

    override fun onLikeChanged(commentId: Long, like: Boolean) {
        viewModel.setCommentLike(commentId, like)
    }

    override fun onDislikeChanged(commentId: Long, dislike: Boolean) {
        viewModel.setCommentDislike(commentId, dislike)
    }

    override fun onReport(commentId: Long) {
        viewModel.sendReport(commentId)
    }

    private fun showWriteCommentDialog(replyModel: Comment?) {
        // The thread id is the target's parentId when it has a rootId or parentId, and otherwise
        // its own id. For example, replying to top-level comment 10 gives 10, and replying to
        // reply 15 whose parentId is 10 also gives 10.
        WriteCommentDialogFragment.newInstance(
            args.postId,
            replyModel?.id,
            if (replyModel?.rootId != null || replyModel?.parentId != null) replyModel?.parentId else replyModel?.id,
            CommentItemType.fromValue(args.typeId),
            replyModel?.userName
        ).show(childFragmentManager, "write_comment_dialog")
    }
}

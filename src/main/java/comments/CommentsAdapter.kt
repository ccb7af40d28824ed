/*
 * Binds the comments PagingDataAdapter pages in, diffing them by id. Two pieces of shared state
 * are read on every bind: the loggedIn flag and the repliesLoading map. A change to either rebinds
 * every loaded row. Each click listener captures the comment bound at that time, so a recycled
 * holder acts on its latest item.
 */
package comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.R
import databinding.ItemCommentBinding
import models.Comment
import resource.Resource

/**
 * The pages of an item's comments: each thread's comment followed by its replies (indented by
 * their depth), with the author, date, text and image, the like and dislike toggles, reply and
 * report (for a logged-in user only), and the thread's "show replies" while [onShowReplies] is
 * given and some replies are not loaded yet. [repliesLoading] tells which threads are loading; a
 * tap on "@name" of a reply goes to [onScrollTo] with the position of the comment it answers.
 */
class CommentsAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val repliesLoading: LiveData<Map<Long, Resource<Unit>>>?,
    private val onProfileClick: (userId: Long?, userName: String?) -> Unit,
    private val onReplyClick: (Comment) -> Unit,
    private val onShowReplies: ((commentId: Long) -> Unit)?,
    private val onScrollTo: ((position: Int) -> Unit)?,
    private val listener: CommentsAdapterListener,
) : PagingDataAdapter<Comment, CommentsAdapter.ViewHolder>(DIFF) {

    /**
     * Receives the like, dislike and report actions, each with the comment's id.
     */
    interface CommentsAdapterListener {
        fun onLikeChanged(commentId: Long, isLiked: Boolean)
        /**
         * The second argument carries the dislike toggle's new checked state.
         */
        fun onDislikeChanged(commentId: Long, isBookmarked: Boolean)
        fun onReport(commentId: Long)
    }

    /**
     * The holder keeps the binding, so onBindViewHolder reaches every view through it.
     */
    class ViewHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This starts false. Until setUserLoggedIn(true), every toggle and action button is disabled
     * and shown unchecked.
     */
    private var loggedIn = false

    init {
        // Any change to the map rebinds all rows. The adapter does not know which positions the
        // changed thread ids occupy.
        repliesLoading?.observe(lifecycleOwner) { notifyItemRangeChanged(0, itemCount) }
    }

    fun setUserLoggedIn(isLoggedIn: Boolean) {
        // An unchanged state returns early, which avoids rebinding every row for nothing.
        if (loggedIn == isLoggedIn) return
        loggedIn = isLoggedIn
        notifyItemRangeChanged(0, itemCount)
    }

    /** [setUserLoggedIn], as the comments screen names it. */
    fun setAuthenticated(isAuthenticated: Boolean) = setUserLoggedIn(isAuthenticated)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            // Giving the binding the owner lets LiveData used in the layout update it.
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem gives null for a position whose item is not loaded, and such a row is not bound.
        val comment = getItem(position) ?: return
        with(holder.binding) {
            // Depth is capped at 2. A reply at depth 5 is indented 2 × margin_normal, while a
            // top-level comment (depth 0) gets none.
            root.setPaddingRelative(comment.depth.coerceAtMost(2) * context.resources.getDimensionPixelSize(R.dimen.margin_normal), 0, 0, 0)
            txtName.text = comment.userName ?: context.getString(R.string.title_unknown_person)
            txtName.setOnClickListener { onProfileClick(comment.userId, comment.userName) }
            txtDate.text = comment.date
            txtReplyTo.text = comment.replyToName?.let { "@$it" }
            txtReplyTo.visibility = if (comment.replyToName != null) View.VISIBLE else View.GONE
            txtReplyTo.setOnClickListener {
                // This looks up the answered comment only among the loaded items. If it is not
                // loaded (index -1), or onScrollTo is null, the tap does nothing.
                snapshot().indexOfFirst { it?.id == comment.parentId }.takeIf { it >= 0 }?.let { onScrollTo?.invoke(it) }
            }
            txtText.text = comment.text
            imgComment.visibility = if (comment.imageUrl != null) View.VISIBLE else View.GONE
            if (comment.imageUrl != null) Glide.with(imgComment).load(comment.imageUrl).into(imgComment)
            txtLikes.text = comment.likesCount.toString()
            txtDislikes.text = comment.dislikesCount.toString()
            // The old listener is removed before isChecked is set, so restoring the state from the
            // model does not report a like change.
            btnLike.setOnCheckedChangeListener(null)
            btnLike.isChecked = loggedIn && comment.isLiked
            btnLike.setOnCheckedChangeListener { _, checked -> listener.onLikeChanged(comment.id, checked) }
            btnDislike.setOnCheckedChangeListener(null)
            btnDislike.isChecked = loggedIn && comment.isDisliked
            btnDislike.setOnCheckedChangeListener { _, checked -> listener.onDislikeChanged(comment.id, checked) }
            // A logged-out user gets all four buttons disabled.
            listOf(btnLike, btnDislike, btnReply, btnReport).forEach { it.isEnabled = loggedIn }
            btnReply.setOnClickListener { onReplyClick(comment) }
            btnReport.setOnClickListener { listener.onReport(comment.id) }
            // A thread whose entry is Resource.Loading hides its button, so it cannot be requested
            // twice.
            val loading = repliesLoading?.value?.get(comment.id) is Resource.Loading
            // Only top-level comments (rootId null) qualify. For example, 5 replies with 2 visible
            // shows the button, while 2 with 2 hides it.
            btnShowReplies.visibility =
                if (onShowReplies != null && comment.rootId == null && comment.repliesCount > comment.visibleReplies && !loading) View.VISIBLE
                else View.GONE
            // The label shows the total reply count, not the number still hidden.
            btnShowReplies.text = context.getString(R.string.title_show_replies, comment.repliesCount)
            btnShowReplies.setOnClickListener { onShowReplies?.invoke(comment.id) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Comment>() {
            // Rows keep their identity by id and are redrawn when equals reports a difference.
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Comment, newItem: Comment) = oldItem == newItem
        }
    }
}

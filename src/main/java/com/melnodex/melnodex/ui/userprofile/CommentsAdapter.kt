/*
 * Shows a user's paged UserComment items through PagingDataAdapter, diffed by comment id and then
 * by equality. Each bind sets the texts and two click targets. A title tap hands the parsed typeId
 * and the type to Listener.onRemoteClick. A reply-to tap hands the replied user's id and name to
 * Listener.onUserClick. Both listeners are set on every bind and read the comment of that bind.
 */
package com.melnodex.melnodex.ui.userprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import databinding.ItemProfileCommentBinding
import java.time.format.DateTimeFormatter
import model.UserComment

/**
 * A user's comments on their public profile: the item each is on (a tap opens it through
 * [Listener.onRemoteClick]), the date, the user it answers (a tap opens their profile), the text
 * and its likes and dislikes.
 */
class CommentsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: Listener,
) : PagingDataAdapter<UserComment, CommentsAdapter.ViewHolder>(DIFF) {

    interface Listener {
        fun onUserClick(userId: Long, userName: String)
        fun onRemoteClick(remoteId: Long, remoteType: String)
    }

    class ViewHolder(val binding: ItemProfileCommentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemProfileCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item, as paging placeholders give, leaves the row as it was.
        val comment = getItem(position) ?: return
        with(holder.binding) {
            txtTitle.text = comment.typeTitle
            txtTitle.setOnClickListener {
                // typeId is a string; when it does not parse as a Long, as with "abc", the tap
                // does nothing.
                comment.typeId.toLongOrNull()?.let { listener.onRemoteClick(it, comment.type) }
            }
            txtDate.text = comment.createdAt.format(DATE)
            txtReplyTo.text = comment.repliedToUserName?.let { "@$it" }
            // Visibility follows repliedToUserId, not the name: an id with a null name shows an
            // empty label, and a tap then passes title_unknown_person's text as the name.
            txtReplyTo.visibility = if (comment.repliedToUserId != null) View.VISIBLE else View.GONE
            txtReplyTo.setOnClickListener {
                comment.repliedToUserId?.let {
                    listener.onUserClick(it, comment.repliedToUserName ?: root.context.getString(R.string.title_unknown_person))
                }
            }
            txtText.text = comment.text
            // label_comment_marks is formatted with the likes count, then the dislikes count.
            txtMarks.text = root.context.getString(R.string.label_comment_marks, comment.likesCount, comment.dislikesCount)
        }
    }

    private companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
        val DIFF = object : DiffUtil.ItemCallback<UserComment>() {
            override fun areItemsTheSame(oldItem: UserComment, newItem: UserComment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: UserComment, newItem: UserComment) = oldItem == newItem
        }
    }
}

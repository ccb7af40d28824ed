/*
 * Binds paged news items into item_news rows and hands taps and toggle changes to the listener
 * with the item's id; DiffUtil matches rows by id and rebinds only when the items differ.
 */
package newslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.models.CategoryNewsItem
import databinding.ItemNewsBinding

/**
 * The pages of a news list: each item's image, title and counts, with its like and dislike
 * toggles (shown as set only for a logged-in user, whose likes they are). Taps go to [listener].
 */
class NewsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val isLoggedIn: Boolean,
    private val listener: Listener,
) : PagingDataAdapter<CategoryNewsItem, NewsAdapter.ViewHolder>(DIFF) {

    interface Listener {
        fun onItemClick(newsId: Long)
        /**
         * isLiked is the toggle's new checked state, so unchecking sends false.
         */
        fun onLikeClick(newsId: Long, isLiked: Boolean)
        fun onDislikeClick(newsId: Long, isLiked: Boolean)
    }

    class ViewHolder(val binding: ItemNewsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            /**
             * Lets binding expressions in the layout follow the owner's lifecycle.
             */
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder, and the recycled holder keeps what it showed before.
        val item = getItem(position) ?: return
        with(holder.binding) {
            title.text = item.title
            viewCount.text = item.viewCount.toString()
            commentCount.text = item.commentCount.toString()
            likeCount.text = item.likeCount.toString()
            Glide.with(image).load(item.imageUrl).into(image)
            // The listener is removed before isChecked is set; otherwise setting the state of a
            // recycled row would fire onLikeClick as if the user had tapped it.
            btnLike.setOnCheckedChangeListener(null)
            // For example, a logged-out user always sees it unchecked, whatever isBanner holds.
            btnLike.isChecked = isLoggedIn && item.isBanner
            btnLike.setOnCheckedChangeListener { _, checked -> listener.onLikeClick(item.id, checked) }
            btnDislike.setOnCheckedChangeListener(null)
            // Each bind starts the dislike toggle unchecked, whatever the user chose before.
            btnDislike.isChecked = false
            btnDislike.setOnCheckedChangeListener { _, checked -> listener.onDislikeClick(item.id, checked) }
            root.setOnClickListener { listener.onItemClick(item.id) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CategoryNewsItem>() {
            // Same id means the same row, so a changed count animates in place instead of as a new
            // row.
            override fun areItemsTheSame(oldItem: CategoryNewsItem, newItem: CategoryNewsItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CategoryNewsItem, newItem: CategoryNewsItem) = oldItem == newItem
        }
    }
}

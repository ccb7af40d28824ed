package news

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.models.PairNewsItem
import databinding.ItemShortNewsBinding

/** The pages of a world currency's news: each item's image and title; a tap opens the item's news page. */
class NewsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    @Suppress("unused") private val listener: Listener,
) : PagingDataAdapter<PairNewsItem, NewsAdapter.ViewHolder>(DIFF) {

    /** The screen that shows the list. */
    interface Listener

    class ViewHolder(val binding: ItemShortNewsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemShortNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        with(holder.binding) {
            title.text = item.title
            Glide.with(image).load(item.imageUrl).into(image)
            root.setOnClickListener {
                // The item's url is its news page's deep link, which the app's graph opens (as home's
                // news do); a url the graph doesn't know goes to the browser.
                val url = Uri.parse(item.url)
                val navController = it.findNavController()
                if (navController.graph.hasDeepLink(url)) navController.navigate(url)
                else it.context.startActivity(Intent(Intent.ACTION_VIEW, url))
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PairNewsItem>() {
            override fun areItemsTheSame(oldItem: PairNewsItem, newItem: PairNewsItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PairNewsItem, newItem: PairNewsItem) = oldItem == newItem
        }
    }
}

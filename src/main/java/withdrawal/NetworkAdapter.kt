/*
 * Lists withdraw networks as plain TextViews and highlights the row whose id equals selected. A
 * tap only reports the network and its position to the listener. The highlight moves only after
 * someone sets selected, which the adapter observes in order to redraw.
 */
package withdrawal

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Network

/** The networks a currency is withdrawn on, the [selected] one marked; a tap tells the [listener]. */
class NetworkAdapter(owner: LifecycleOwner, private val listener: Listener) :
    ListAdapter<Network, NetworkAdapter.ViewHolder>(Diff) {

    interface Listener {
        fun onNetworkSelected(network: Network, position: Int)
    }

    /** The id of the network chosen. */
    val selected = MutableLiveData<Int>()

    init {
        // Every row is redrawn on each change, because the previously marked row isn't tracked.
        // The observer lasts only as long as owner.
        selected.observe(owner) { notifyDataSetChanged() }
    }

    class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context).apply {
        /**
         * Converts 12 dp to pixels; for example, at a density of 3 the padding is 36 px.
         */
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val network = getItem(position)
        holder.view.text = network.displayName
        // While selected holds no value, no id matches it, so no row is marked.
        holder.view.setBackgroundColor(
            ContextCompat.getColor(holder.view.context, if (network.id == selected.value) R.color.color_primary else R.color.color_base_background1)
        )
        holder.view.setTextColor(if (network.id == selected.value) 0xFFFFFFFF.toInt() else 0xFF212121.toInt())
        // The position is read when the row is tapped, so it reflects any moves since binding. It
        // can be -1 (NO_POSITION) while the row is being removed.
        holder.view.setOnClickListener { listener.onNetworkSelected(network, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<Network>() {
        /**
         * A matching id means the same row; equals then decides whether that row needs rebinding.
         */
        override fun areItemsTheSame(oldItem: Network, newItem: Network) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Network, newItem: Network) = oldItem == newItem
    }
}

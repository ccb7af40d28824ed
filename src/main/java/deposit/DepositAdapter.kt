/*
 * Shows deposit networks as chips and marks the one whose id equals [selectedNetworkId]. A tap
 * reports the network and its row to the listener. The adapter does not change the selection
 * itself, so the caller must set [selectedNetworkId] after a tap. Each change to that value
 * rebinds every row.
 */
package deposit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.Network
import databinding.ItemNetworksBinding

/** The deposit screen's network chips: the one whose id is [selectedNetworkId] shows as picked. */
class DepositAdapter(
    lifecycleOwner: LifecycleOwner,
    private val listener: OnNetworkSelectedListener,
) : ListAdapter<Network, DepositAdapter.ViewHolder>(DIFF) {

    interface OnNetworkSelectedListener {
        fun onNetworkSelected(network: Network, savePos: Int)
    }

    /**
     * Until a value is set, it is null and no chip is picked. It is observed through the given
     * lifecycle owner, so updates stop when that owner is destroyed.
     */
    val selectedNetworkId = MutableLiveData<Int>()

    init {
        // Every row is refreshed, not just two, because the previously picked chip's row is not
        // recorded.
        @SuppressLint("NotifyDataSetChanged")
        selectedNetworkId.observe(lifecycleOwner) { notifyDataSetChanged() }
    }

    class ViewHolder(val binding: ItemNetworksBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemNetworksBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val network = getItem(position)
        holder.binding.txtNetworkName.text = network.displayName
        holder.binding.txtNetworkName.isSelected = network.id == selectedNetworkId.value
        /**
         * The position is read when the tap happens, not when the row is bound, so later moves are
         * reflected. It is -1 (NO_POSITION) if the row is no longer in the adapter.
         */
        holder.binding.root.setOnClickListener { listener.onNetworkSelected(network, holder.bindingAdapterPosition) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Network>() {
            // Rows are matched by id, and a matched row is redrawn only when Network's equals
            // reports a difference.
            override fun areItemsTheSame(oldItem: Network, newItem: Network) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Network, newItem: Network) = oldItem == newItem
        }
    }
}

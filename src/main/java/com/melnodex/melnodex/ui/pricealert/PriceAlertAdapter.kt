/*
 * Lists price alerts through data binding, with each row's alert set as the layout variable. A tap
 * on delete passes the alert's id to the Listener, which decides whether to show the dialog.
 * DiffUtil matches alerts by id and compares them by equality.
 */
package com.melnodex.melnodex.ui.pricealert

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.CurrencyPriceAlert
import databinding.ItemListPriceAlertBinding

/** The user's price alerts, each with its pair, its price and a delete button. */
class PriceAlertAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: Listener,
) : ListAdapter<CurrencyPriceAlert, PriceAlertAdapter.ViewHolder>(ItemDiffCallback) {

    interface Listener {
        fun showDeleteDialog(id: Long)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListPriceAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The lifecycle owner lets LiveData in the item layout's binding expressions update the
        // row.
        binding.setLifecycleOwner(lifecycleOwner)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.alert = getItem(position)
        holder.binding.btnDelete.setOnClickListener {
            // The position is read when the tap happens, not captured at bind, so an alert moved
            // after binding still resolves correctly. NO_POSITION, which occurs while the row is
            // being removed, is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.showDeleteDialog(getItem(pos).id)
        }
        // The new alert is applied now rather than on the next frame, so a recycled row does not
        // briefly show the previous alert.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: ItemListPriceAlertBinding) : RecyclerView.ViewHolder(binding.root)

    private object ItemDiffCallback : DiffUtil.ItemCallback<CurrencyPriceAlert>() {
        override fun areItemsTheSame(oldItem: CurrencyPriceAlert, newItem: CurrencyPriceAlert) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CurrencyPriceAlert, newItem: CurrencyPriceAlert) = oldItem == newItem
    }
}

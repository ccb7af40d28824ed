/*
 * Binds WalletItemShort balances into rows and reports taps. Each holder remembers the item it
 * currently shows. A tap is wrapped in an ItemClickEvent carrying the holder and passed to
 * AssetsAdapterClickHandler, which is built with this adapter. assetIdFor maps a row's item to its
 * rial pair.
 */
package com.melnodex.melnodex.ui.buysell.assets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.ui.utils.formatDecimal
import databinding.ItemBuySellAssetsBinding
import event.ItemClickEvent
import event.ItemClickSubject

/** The user's balances on the trade screen: currency, available and total. */
class AssetsAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<WalletItemShort, AssetsAdapter.AssetsViewHolder>(DIFF) {

    val clickEvents = ItemClickSubject<ItemClickEvent<AssetsViewHolder>>()
    private val clickHandler = AssetsAdapterClickHandler(this)

    class AssetsViewHolder(val binding: ItemBuySellAssetsBinding) : RecyclerView.ViewHolder(binding.root) {
        // This is set on every bind, so the holder alone is enough to find the row's current item.
        var item: WalletItemShort? = null
    }

    /** The pair a row leads to: its currency against rial. */
    fun assetIdFor(item: WalletItemShort?): Long? = item?.currency?.rialRelatedPair

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetsViewHolder {
        val binding = ItemBuySellAssetsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        // The listener is attached once per holder at creation, not on every bind. It passes the
        // holder, whose item field names the row at tap time.
        return AssetsViewHolder(binding).also { holder ->
            holder.itemView.setOnClickListener { clickHandler(ItemClickEvent(holder)) }
        }
    }

    override fun onBindViewHolder(holder: AssetsViewHolder, position: Int) {
        val item = getItem(position)
        holder.item = item
        // Both amounts use the currency's display precision, or 8 when there is no currency. A
        // null balance shows as zero at that precision.
        val precision = item.currency?.showPrecision ?: 8
        holder.binding.tvSymbol.text = item.currency?.symbol ?: ""
        holder.binding.tvAvailable.text = formatDecimal(item.available ?: java.math.BigDecimal.ZERO, precision)
        holder.binding.tvTotal.text = formatDecimal(item.total ?: java.math.BigDecimal.ZERO, precision)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WalletItemShort>() {
            // Rows match by currencyId, so a changed balance updates the existing row instead of
            // replacing it.
            override fun areItemsTheSame(oldItem: WalletItemShort, newItem: WalletItemShort) = oldItem.currencyId == newItem.currencyId

            override fun areContentsTheSame(oldItem: WalletItemShort, newItem: WalletItemShort) = oldItem == newItem
        }
    }
}

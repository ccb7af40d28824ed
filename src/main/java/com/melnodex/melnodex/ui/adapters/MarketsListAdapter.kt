/*
 * Binds currency pairs to market rows and sends row clicks out through onItemClick. Each bind
 * reads the name setting from CurrencyNameSettings, so a change of that setting shows only once
 * rows are bound again.
 */
package com.melnodex.melnodex.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import com.melnodex.melnodex.prefs.CurrencyNameSettings
import databinding.ItemMarketBinding
import event.ItemClickEvent
import event.ItemClickSubject
import java.util.Locale

/**
 * The pairs of a market list: the base currency's name or the pair's symbols (as the settings say),
 * the price, the day's volume and change. A click carries the clicked row.
 */
class MarketsListAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<CurrencyPairAssetShort, MarketsListAdapter.MarketViewHolder>(DIFF) {

    /**
     * Each click sends the row's holder and the clicked view, so the subscriber reads the row's
     * current position from the holder.
     */
    val onItemClick = ItemClickSubject<ItemClickEvent<MarketViewHolder>>()

    class MarketViewHolder(val binding: ItemMarketBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Uses the same list as the rows, so a position outside the current list throws.
     */
    fun getPairId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketViewHolder =
        MarketViewHolder(ItemMarketBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            holder.itemView.setOnClickListener { onItemClick.onNext(ItemClickEvent(holder, it)) }
        }

    override fun onBindViewHolder(holder: MarketViewHolder, position: Int) {
        val pair = getItem(position)
        holder.binding.apply {
            // If the setting says names, this shows the base's name, or its symbol when the name
            // is null; otherwise it shows the pair as "BTC/USDT", for example.
            textViewItemMarketName.text =
                if (CurrencyNameSettings.isShowPairWithName()) pair.base.name ?: pair.base.symbol
                else "${pair.base.symbol}/${pair.quote.symbol}"
            // Removes trailing zeros, so 1500.00 shows as "1500" and not "1.5E+3".
            textViewItemMarketPrice.text = pair.buy.stripTrailingZeros().toPlainString()
            textViewItemMarketVolume.text = pair.volume.stripTrailingZeros().toPlainString()
            // Locale.US keeps a dot and Latin digits in any app language, so 3.456 shows as
            // "3.46%".
            textViewItemMarketChange.text = String.format(Locale.US, "%.2f%%", pair.changePercent24h)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CurrencyPairAssetShort>() {
            override fun areItemsTheSame(old: CurrencyPairAssetShort, new: CurrencyPairAssetShort) = old.id == new.id
            // Contents never count as the same, so every submitted list binds each kept row again
            // and refreshes its price, volume and change.
            override fun areContentsTheSame(old: CurrencyPairAssetShort, new: CurrencyPairAssetShort) = false
        }
    }
}

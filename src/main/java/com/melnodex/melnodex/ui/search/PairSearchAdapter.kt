/*
 * Shows CurrencyShortPairShort search results through ListAdapter, diffed by pair id and then by
 * equality. As in the label list, one click listener per holder is set at creation and hands an
 * ItemClickEvent of the holder to PairSearchClickHandler. itemClickSubject and getItemClicks give
 * the same object.
 */
package com.melnodex.melnodex.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.CurrencyShortPairShort
import databinding.ItemPairSearchBinding
import event.ItemClickEvent
import event.ItemClickSubject
import java.util.Locale

/** The pairs a search found: symbols, base currency name, price and change; an item's id is its pair's. */
class PairSearchAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<CurrencyShortPairShort, PairSearchAdapter.PairSearchViewHolder>(DIFF) {

    val itemClickSubject = ItemClickSubject<ItemClickEvent<*>>()
    private val clickHandler = PairSearchClickHandler(this)

    class PairSearchViewHolder(val binding: ItemPairSearchBinding) : RecyclerView.ViewHolder(binding.root)

    fun getItemClicks() = itemClickSubject

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairSearchViewHolder =
        PairSearchViewHolder(ItemPairSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            holder.itemView.setOnClickListener { clickHandler(ItemClickEvent(holder)) }
        }

    override fun onBindViewHolder(holder: PairSearchViewHolder, position: Int) {
        val pair = getItem(position)
        holder.binding.apply {
            // A missing base or quote prints as the text null, by Kotlin's string templates.
            textViewItemPairSearchSymbol.text = "${pair.base?.symbol}/${pair.quote?.symbol}"
            // The English name is shown when present, otherwise nameFa.
            textViewItemPairSearchName.text = pair.base?.nameEn ?: pair.base?.nameFa
            // stripTrailingZeros alone can yield exponent form, so toPlainString follows: 100.00
            // strips to 1E+2 and prints as 100, and 0.5000 prints as 0.5.
            textViewItemPairSearchPrice.text = pair.buy.stripTrailingZeros().toPlainString()
            // Locale.US keeps a dot decimal separator and Latin digits; -1.236 prints as -1.24%,
            // always with two decimals.
            textViewItemPairSearchChange.text = String.format(Locale.US, "%.2f%%", pair.changePercent24h)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CurrencyShortPairShort>() {
            override fun areItemsTheSame(old: CurrencyShortPairShort, new: CurrencyShortPairShort) = old.id == new.id
            override fun areContentsTheSame(old: CurrencyShortPairShort, new: CurrencyShortPairShort) = old == new
        }
    }
}

/*
 * Shows PairLabel items through ListAdapter, diffed by pair id and then by equality, each as its
 * base and quote symbols joined by a slash. The click listener is set once per holder in
 * onCreateViewHolder, so rebinding a recycled row adds no listeners. Each tap wraps the holder in
 * an ItemClickEvent and hands it to PairLabelClickHandler, which was built with this adapter.
 * Callers reach the click stream through itemClickSubject or getItemClicks, which return the same
 * object.
 */
package com.melnodex.melnodex.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.PairLabel
import databinding.ItemPairLabelBinding
import event.ItemClickEvent
import event.ItemClickSubject

/** Pairs as labels (recent visits, trending): their symbols; an item's id is its pair's. */
class PairLabelAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<PairLabel, PairLabelAdapter.PairLabelViewHolder>(DIFF) {

    val itemClickSubject = ItemClickSubject<ItemClickEvent<*>>()
    private val clickHandler = PairLabelClickHandler(this)

    class PairLabelViewHolder(val binding: ItemPairLabelBinding) : RecyclerView.ViewHolder(binding.root)

    fun getItemClicks() = itemClickSubject

    /**
     * RecyclerView uses this id only when stable ids are turned on with setHasStableIds.
     */
    override fun getItemId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairLabelViewHolder =
        PairLabelViewHolder(ItemPairLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            holder.itemView.setOnClickListener { clickHandler(ItemClickEvent(holder)) }
        }

    override fun onBindViewHolder(holder: PairLabelViewHolder, position: Int) {
        val pair = getItem(position)
        holder.binding.textViewItemPairLabelName.text = "${pair.baseSymbol}/${pair.quoteSymbol}"
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PairLabel>() {
            override fun areItemsTheSame(old: PairLabel, new: PairLabel) = old.id == new.id
            override fun areContentsTheSame(old: PairLabel, new: PairLabel) = old == new
        }
    }
}

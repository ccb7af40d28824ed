/*
 * Shows market zones as chips and passes clicks to one listener. In single-select mode it tracks
 * the marked zone by id (selectedId) and the marked chip's view (previousView). Clicks change
 * these fields but do not bind rows again, so a chip's look changes only in the listener or on the
 * next bind.
 */
package com.melnodex.melnodex.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.MarketZone
import databinding.ItemCatogoryZoneBinding

/**
 * The market zones as chips; a click hands on the zone, the clicked chip, the one clicked before
 * (null at first) and the position. With single select, one zone is marked at a time.
 */
class ZoneCategoryAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<MarketZone, ZoneCategoryAdapter.ZoneViewHolder>(DIFF) {

    /**
     * When false, clicks leave selectedId and previousView as they are.
     */
    private var singleSelect = false
    /**
     * The zone drawn as marked; setting it takes effect on the next bind.
     */
    private var selectedId: Long? = null
    /**
     * The chip last marked, set by a click or by binding the selected zone; it is handed to the
     * listener as the chip clicked before.
     */
    private var previousView: View? = null
    private var onZoneClick: ((MarketZone, View, View?, Int) -> Unit)? = null

    class ZoneViewHolder(val binding: ItemCatogoryZoneBinding) : RecyclerView.ViewHolder(binding.root)

    fun setSingleSelect(single: Boolean) {
        singleSelect = single
    }

    fun setSelectedId(id: Long?) {
        selectedId = id
    }

    fun setOnZoneClick(listener: (item: MarketZone, currentView: View, previousView: View?, layoutPosition: Int) -> Unit) {
        onZoneClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder =
        ZoneViewHolder(ItemCatogoryZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
            holder.binding.lifecycleOwner = lifecycleOwner
            holder.itemView.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                // Position is -1 while the row is being removed or is not yet bound, so such
                // clicks are dropped.
                if (position < 0) return@setOnClickListener
                // This is read before the update, so the listener gets the chip marked before this
                // click.
                val before = previousView
                if (singleSelect) {
                    selectedId = getItem(position).id
                    previousView = view
                }
                // The zone is looked up by adapter position, but the listener gets the layout
                // position; the two can differ while a list update is pending.
                onZoneClick?.invoke(getItem(position), view, before, holder.layoutPosition)
            }
        }

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        val zone = getItem(position)
        holder.binding.textViewItemCategoryZoneTitle.text = zone.title
        // Only the zone whose id matches selectedId gets the stroke; every other row has its
        // background cleared, because recycled views keep their old background.
        val selected = zone.id == selectedId
        holder.itemView.background =
            if (selected) ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_edittext_rounded_stroke) else null
        // Binding the marked zone records its chip, so the first click after a bind hands that
        // chip on as the one before.
        if (selected) previousView = holder.itemView
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MarketZone>() {
            override fun areItemsTheSame(old: MarketZone, new: MarketZone) = old.id == new.id
            // The zones are data classes, so a row binds again only when one of its fields
            // changes.
            override fun areContentsTheSame(old: MarketZone, new: MarketZone) = old == new
        }
    }
}

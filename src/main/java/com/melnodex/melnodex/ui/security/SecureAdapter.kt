/*
 * Each row is a bare CheckBox built in code with the fragment's context, so the fragment must be
 * attached when rows are created, or requireContext throws. A click first toggles the box itself,
 * as CheckBox does, and then sends an ItemClickEvent of the holder to itemClicks. On the next
 * bind, the shown state returns to the item's isChecked.
 */
package com.melnodex.melnodex.ui.security

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import event.ItemClickEvent
import event.ItemClickSubject
import secure.ProtectedActionItem

/** The protected-actions list of the security screen: a check box per action; a tap toggles it and is handed to [itemClicks]. */
class SecureAdapter(private val fragment: SecureFragment) :
    ListAdapter<ProtectedActionItem, SecureAdapter.ViewHolder>(Diff) {

    val itemClicks = ItemClickSubject<ItemClickEvent<ViewHolder>>()

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CheckBox(fragment.requireContext())).also { holder ->
            holder.checkBox.setOnClickListener { itemClicks.onNext(ItemClickEvent(holder)) }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = getItem(position).title
        holder.checkBox.isChecked = getItem(position).isChecked
    }

    private object Diff : DiffUtil.ItemCallback<ProtectedActionItem>() {
        /**
         * Items are matched by title, so two actions with the same title count as one item.
         */
        override fun areItemsTheSame(oldItem: ProtectedActionItem, newItem: ProtectedActionItem) = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: ProtectedActionItem, newItem: ProtectedActionItem) = oldItem == newItem
    }
}

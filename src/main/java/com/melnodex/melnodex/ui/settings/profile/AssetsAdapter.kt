/*
 * Shows a fixed list of UserLimitItem values, each as the value in a platform simple_list_item_1
 * TextView, with no diffing; the adapter offers no way to change the list. The click listener is
 * read when a tap happens, so onItemClickListener can be set after binding; while it is null, taps
 * do nothing.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.models.UserLimitItem

/** The profile form's grid of the user's limits; a tap hands its item to [onItemClickListener]. */
class AssetsAdapter(private val limits: List<UserLimitItem>) : RecyclerView.Adapter<AssetsAdapter.Holder>() {

    var onItemClickListener: ((View, UserLimitItem) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = limits[position]
        holder.text.text = item.value
        holder.text.setOnClickListener { onItemClickListener?.invoke(it, item) }
    }

    override fun getItemCount() = limits.size
}

/*
 * Shows ReportInfo rows through ListAdapter, which diffs each new list by report id and then by
 * equality. Binding turns the raw errorType and checkState values into string resources through
 * their lookup enums, preferring a ready stateName for the state. Row taps go through itemClick,
 * whose single callback must be set with setListener before taps reach anyone; info-icon taps go
 * straight to the constructor's Listener with the tapped view.
 */
package com.melnodex.melnodex.ui.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.ErrorTrackingCheckState
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.models.ReportInfo
import databinding.ItemReportListBinding

/** The user's problem reports: tracking code, kind, check state and date; a tap opens one, the info icon explains. */
class ReportsAdapter(
    private val owner: LifecycleOwner,
    private val listener: Listener,
) : ListAdapter<ReportInfo, ReportsAdapter.Holder>(Diff) {

    interface Listener {
        fun onInfoClicked(view: View)
    }

    /** The tapped row. */
    class Click(val position: Int)

    /** Where a row's tap goes. */
    class ItemClick {
        /**
         * Only one callback is held; a second setListener replaces the first.
         */
        private var listener: ((Click) -> Unit)? = null
        fun setListener(listener: (Click) -> Unit) {
            this.listener = listener
        }
        /**
         * With no callback set, the tap is dropped and null is returned.
         */
        fun post(click: Click) = listener?.invoke(click)
    }

    val itemClick = ItemClick()

    class Holder(val binding: ItemReportListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemReportListBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.lifecycleOwner = owner })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvTrackingCode.text = item.title
            // A null errorType, or a value findByValue does not match, sets the text to null.
            tvType.text = item.errorType?.let(ErrorTrackingTypeId::findByValue)?.let { root.context.getString(it.stateTitle) }
            // A non-null stateName wins; only without it is checkState looked up.
            tvState.text = item.stateName ?: item.checkState?.let(ErrorTrackingCheckState::findByValue)?.let { root.context.getString(it.title) }
            tvDate.text = item.date
            ivInfo.setOnClickListener(listener::onInfoClicked)
            // The position is read when the tap happens, so it follows moves made since binding;
            // during a removal it can be RecyclerView.NO_POSITION (-1), which is passed on as is.
            root.setOnClickListener { itemClick.post(Click(holder.bindingAdapterPosition)) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<ReportInfo>() {
        override fun areItemsTheSame(oldItem: ReportInfo, newItem: ReportInfo) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ReportInfo, newItem: ReportInfo) = oldItem == newItem
    }
}

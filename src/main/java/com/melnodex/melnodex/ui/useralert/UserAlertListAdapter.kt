/*
 * Shows user alerts from paged data in a RecyclerView, letting at most one row be expanded at a
 * time. The adapter keeps the expanded row's position in one field and gives each view holder
 * lambdas to read and change it. A row tap marks the alert seen, reports its id to the listener
 * and toggles expansion; notifyItemChanged then rebinds the affected rows. Alert details are drawn
 * with Compose inside the data-bound item layout.
 */
package com.melnodex.melnodex.ui.useralert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import databinding.ItemUserAlertsBinding
import viewholder.BindingViewHolder
import com.melnodex.melnodex.models.UserAlertItem
import androidx.paging.PagingDataAdapter

class UserAlertListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: UserAlertListener,
) : PagingDataAdapter<UserAlertItem, RecyclerView.ViewHolder>(ItemDiffCallback) {
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded.
     */
    private var expandedItemPosition: Int = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NotificationViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ItemUserAlertsBinding.inflate(
            inflater,
            parent,
            false
        )
        // Ties the item binding to the supplied lifecycle owner.
        binding.setLifecycleOwner(lifecycleOwner)

        // Example: row 3 is expanded and row 5 is tapped, so the position becomes 5 and rows 3 and
        // 5 are rebound, which collapses 3 and expands 5.
        return NotificationViewHolder(
            binding = binding,
            setItemExpanded = {
                val previousExpandedPosition = expandedItemPosition
                expandedItemPosition = it
                if (previousExpandedPosition > -1) {
                    // When the same row is toggled, the previous position is skipped here because
                    // the call below already rebinds it.
                    if (previousExpandedPosition != it) {
                        notifyItemChanged(previousExpandedPosition)
                    }
                }
                notifyItemChanged(expandedItemPosition)
            },
            getExpandedItem = { expandedItemPosition },
            parent = parent,
            listener = listener
        )
    }

    class NotificationViewHolder(
        private val binding: ItemUserAlertsBinding,
        private val setItemExpanded: (position: Int) -> Unit,
        private val getExpandedItem: () -> Int,
        private val parent: ViewGroup,
        private val listener: UserAlertListener
    ) : BindingViewHolder<UserAlertItem?>(binding.root) {
        /**
         * A null item, which paging can supply as a placeholder, clears the text and hides the
         * detail and navigation parts.
         */
        override fun bind(data: UserAlertItem?) {
            data?.let { item ->
                binding.root.setOnClickListener {
                    item.markAsSeen()
                    listener.onItemClick(item.id)
                    // The position is read when the click happens, not at bind time, so the toggle
                    // matches the row's current place in the list.
                    val isItemExpanded = getExpandedItem() == adapterPosition
                    setItemExpanded(if (isItemExpanded) -1 else adapterPosition)
                }

                binding.btnNavigation.setOnClickListener {
                    // A null navigation value makes the button do nothing.
                    item.navigation?.let { navigation -> listener.onNavigate(navigation) }
                }

                binding.title = item.title
                binding.description = item.description
                binding.message = item.message
                binding.time = item.time
                // Recomputed on every bind, so the rebinds triggered by setItemExpanded show the
                // new state.
                binding.isExpanded = getExpandedItem() == adapterPosition
                // The unread marker is hidden once the alert is either seen or read.
                binding.imgSeenStatus.visibility =
                    if (item.isSeen || item.isRead) View.INVISIBLE else View.VISIBLE

                // Each detail entry is shown as a "key: value" row
                binding.detailExists = if (item.details == null) {
                    false
                } else {
                    // Setting content again replaces what a recycled holder showed for an earlier
                    // item.
                    binding.detailContainer.setContent {
                        MelnodexTheme {
                            Column {
                                Spacer(Modifier.height(dimensionResource(R.dimen.margin_very_tiny)))
                                item.details?.forEach {
                                    Row {
                                        // Each detail map must have at least one entry, because
                                        // first() throws on an empty map, and only its first pair
                                        // is shown.
                                        val key = it.keys.first().toString() + ": "
                                        val value = it.values.first()
                                        Text(text = key, style = MaterialTheme.typography.body2)
                                        Text(
                                            text = value,
                                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                                        )
                                    }
                                    Spacer(Modifier.height(dimensionResource(R.dimen.margin_very_tiny)))
                                }
                            }
                        }
                    }
                    true
                }

                // A null or blank navigation value hides the navigation button.
                binding.hasNavigation = item.navigation.isNullOrBlank().not()
                binding.navLabel = item.navLabel
            } ?: run {
                binding.title = null
                binding.description = null
                binding.message = null
                binding.time = null
                binding.detailExists = false
                binding.hasNavigation = false
            }
        }
    }

    /**
     * Callbacks for row clicks, which pass the alert id, and navigation button clicks, which pass
     * the navigation string.
     */
    interface UserAlertListener {
        fun onNavigate(navigation: String)
        fun onItemClick(messageId: Long)
    }

    /**
     * Diff rules that PagingDataAdapter uses to match old and new alerts when a new page of data
     * is submitted.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<UserAlertItem>() {
        override fun areItemsTheSame(oldItem: UserAlertItem, newItem: UserAlertItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: UserAlertItem, newItem: UserAlertItem): Boolean {
            return oldItem.id == newItem.id
        }
    }
}

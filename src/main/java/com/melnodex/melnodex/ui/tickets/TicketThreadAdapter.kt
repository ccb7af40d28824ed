/*
 * Shows a ticket's TicketMessage items through ListAdapter, diffed by message id and then by
 * equality. For each message, isMine picks both the sender label (title_you or title_support) and
 * the gravity of the root LinearLayout: END for the user and START otherwise. The side and the
 * label therefore always agree. All rows share one date formatter.
 */
package com.melnodex.melnodex.ui.tickets

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.TicketMessage
import databinding.ItemTicketMessageBinding
import org.threeten.bp.format.DateTimeFormatter

/** A ticket's messages: the user's at the end side, the exchange's staff's at the start side with its name. */
class TicketThreadAdapter(private val lifecycleOwner: LifecycleOwner) :
    ListAdapter<TicketMessage, TicketThreadAdapter.MessageViewHolder>(DIFF) {

    class MessageViewHolder(val binding: ItemTicketMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(ItemTicketMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        with(holder.binding) {
            txtSender.setText(if (message.isMine) R.string.title_you else R.string.title_support)
            txtMessage.text = message.message
            // The pattern gives year, month and day, then hours and minutes on a 24-hour clock.
            txtDate.text = message.createdAt.format(DATE)
            (root as android.widget.LinearLayout).gravity = if (message.isMine) Gravity.END else Gravity.START
        }
    }

    private companion object {
        /**
         * threeten formatters are immutable, so one instance serves every row.
         */
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
        val DIFF = object : DiffUtil.ItemCallback<TicketMessage>() {
            override fun areItemsTheSame(oldItem: TicketMessage, newItem: TicketMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TicketMessage, newItem: TicketMessage) = oldItem == newItem
        }
    }
}

/*
 * Shows paged Ticket items through PagingDataAdapter, diffed by ticket id and then by equality.
 * Each bind sets the row's texts and a click listener that emits that ticket's id to clicks.
 * clicks has one subscriber, set with subscribe; taps before a subscriber exists are lost.
 */
package com.melnodex.melnodex.ui.tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Ticket
import databinding.ItemTicketBinding
import org.threeten.bp.format.DateTimeFormatter

/** The pages of the user's tickets: each one's title, text, date and state; a tap goes to [clicks] with its id. */
class TicketsListAdapter(private val lifecycleOwner: LifecycleOwner) :
    PagingDataAdapter<Ticket, TicketsListAdapter.TicketViewHolder>(DIFF) {

    /** The ids of the tapped tickets, to the one [subscribe]r. */
    class Clicks {
        /**
         * A later subscribe replaces the earlier subscriber.
         */
        private var subscriber: ((Long) -> Unit)? = null

        infix fun subscribe(subscriber: (Long) -> Unit) {
            this.subscriber = subscriber
        }

        fun emit(ticketId: Long) {
            subscriber?.invoke(ticketId)
        }
    }

    val clicks = Clicks()

    class TicketViewHolder(val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TicketViewHolder(ItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.lifecycleOwner = lifecycleOwner
        })

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        // Placeholders come back null; such a row keeps whatever it showed before.
        val ticket = getItem(position) ?: return
        with(holder.binding) {
            txtTitle.text = ticket.title
            txtMessage.text = ticket.message
            txtDate.text = ticket.createdAt.format(DATE)
            txtStatus.setText(
                when {
                    ticket.isClosed -> R.string.title_ticket_closed
                    ticket.isConfirmed -> R.string.title_ticket_answered
                    else -> R.string.title_ticket_waiting
                }
            )
            // The id is captured at bind time, so a tap opens the bound ticket even if positions
            // shift before the next bind.
            root.setOnClickListener { clicks.emit(ticket.id) }
        }
    }

    private companion object {
        /**
         * One immutable threeten formatter is shared by all rows.
         */
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
        val DIFF = object : DiffUtil.ItemCallback<Ticket>() {
            override fun areItemsTheSame(oldItem: Ticket, newItem: Ticket) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Ticket, newItem: Ticket) = oldItem == newItem
        }
    }
}

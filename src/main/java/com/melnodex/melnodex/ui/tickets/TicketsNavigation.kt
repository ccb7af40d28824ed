package com.melnodex.melnodex.ui.tickets

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The actions of navigation_tickets: a ticket's thread, and a new ticket. */
object TicketsFragmentDirections {

    fun actionTicketDetail(ticketId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_ticket_detail
        override val arguments = bundleOf("ticketId" to ticketId)
    }

    fun actionNewTicket(): NavDirections = object : NavDirections {
        override val actionId = R.id.action_new_ticket
        override val arguments = Bundle()
    }
}

/** Arguments of navigation_ticket_thread: the [ticketId] whose thread shows. */
data class TicketThreadFragmentArgs(val ticketId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TicketThreadFragmentArgs(bundle.getLong("ticketId"))
    }
}

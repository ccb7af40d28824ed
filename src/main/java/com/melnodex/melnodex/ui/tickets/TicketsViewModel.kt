package com.melnodex.melnodex.ui.tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.melnodex.melnodex.models.Ticket
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TicketRepository

/**
 * The user's tickets. The list is loaded from the server again each time the screen shows it
 * (after a new ticket, it is on the list); a tapped ticket is the [selectedTicketId] to open.
 */
@HiltViewModel
class TicketsViewModel @Inject constructor(ticketRepository: TicketRepository) : ViewModel() {

    val tickets: LiveData<PagingData<Ticket>> = ticketRepository.getTickets(viewModelScope).asLiveData(timeoutInMs = 0)

    private val _selectedTicketId = MutableLiveData<Event<Long>>()
    val selectedTicketId: LiveData<Event<Long>> = _selectedTicketId

    fun openTicket(ticketId: Long) {
        _selectedTicketId.value = Event(ticketId)
    }
}

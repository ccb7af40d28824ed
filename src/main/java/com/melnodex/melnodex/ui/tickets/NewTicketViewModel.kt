package com.melnodex.melnodex.ui.tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.utils.SubmissionLiveData
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TicketRepository

/**
 * A new ticket's [title] and [message], or (once [setTicketId] names the ticket) a reply to it.
 * A blank message, or a new ticket's blank title, is refused before anything is sent, as a
 * [sendError] of [EmptyFieldException]; [sendError] also tells of a send that failed ([errorEvent]).
 */
@HiltViewModel
class NewTicketViewModel @Inject constructor(private val ticketRepository: TicketRepository) : ViewModel() {

    val title = MutableLiveData("")
    val message = MutableLiveData("")

    private var ticketId: Long? = null

    private val submission = SubmissionLiveData<EmptyResponse>()
    val sending: LiveData<Boolean> = submission.isSubmitting
    val sentEvent: LiveData<Event<EmptyResponse>> = submission.submittedEvent
    val errorEvent: LiveData<Event<Throwable>> = submission.errorEvent

    private val refused = MutableLiveData<Event<Throwable>>()
    val sendError: LiveData<Event<Throwable>> = MediatorLiveData<Event<Throwable>>().apply {
        addSource(refused) { value = it }
        addSource(errorEvent) { value = Event(it.peekContent()) }
    }

    fun setTicketId(id: Long) {
        ticketId = id
    }

    fun sendMessage() {
        val topic = title.value.orEmpty().trim()
        val text = message.value.orEmpty().trim()
        if (text.isEmpty() || (ticketId == null && topic.isEmpty())) {
            refused.value = Event(EmptyFieldException(IllegalArgumentException("the ticket's title and message are required")))
            return
        }
        submission.submit(viewModelScope, ticketRepository.sendTicket(topic, text, ticketId))
    }
}

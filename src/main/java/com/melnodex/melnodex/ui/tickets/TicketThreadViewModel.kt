/*
 * Holds one ticket's thread as LiveData from DataSource. Each loadThread call builds a LiveData
 * from getThread's flow and hands it to setSource. The flow runs in viewModelScope's context, so
 * collection stops when the view model is cleared.
 */
package com.melnodex.melnodex.ui.tickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.TicketThreadDetail
import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TicketRepository

/** A ticket's thread, stored and refreshed from the server on each [loadThread]. */
@HiltViewModel
class TicketThreadViewModel @Inject constructor(private val ticketRepository: TicketRepository) : ViewModel() {

    private val threadData = DataSource<TicketThreadDetail>()

    val thread = threadData.liveData

    fun loadThread(ticketId: Long) =
        threadData.setSource(ticketRepository.getThread(ticketId).asLiveData(viewModelScope.coroutineContext))
}

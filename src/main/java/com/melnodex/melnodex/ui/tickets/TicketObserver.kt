package com.melnodex.melnodex.ui.tickets

import androidx.lifecycle.Observer
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showSnackBar
import common.Event

/**
 * The new-ticket screen's observers: [index] 0 shows whether the ticket is being sent, 1 tells the
 * user to fill in the title and message when a blank one was refused.
 */
class TicketObserver(private val fragment: NewTicketFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> fragment.binding.isSending = value == true
            1 -> if ((value as Event<*>).peekContent() is EmptyFieldException && value.getContentIfNotHandled() != null) {
                fragment.requireContext().showSnackBar(R.string.message_fill_in_the_ticket, fragment.binding.root, true)
            }
        }
    }
}

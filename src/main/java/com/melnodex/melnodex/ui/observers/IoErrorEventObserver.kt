/*
 * Shows the no-connection snackbar for error events from LiveData that carry an IOException. The
 * event is taken only after both checks pass, so an event with any other error is left for another
 * observer.
 */
package com.melnodex.melnodex.ui.observers

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.snackBarShort
import common.Event
import java.io.IOException

/**
 * Handles an unhandled error event holding an [IOException]; other errors stay unhandled.
 */
class IoErrorEventObserver(private val context: Context, private val view: View) : Observer<Event<Throwable>> {
    override fun onChanged(value: Event<Throwable>) {
        if (!value.hasBeenHandled && value.peekContent() is IOException) {
            // The content is read here only for its effect on the event: the check above uses
            // peekContent, which leaves the event untaken.
            value.contentIfNotHandled
            context.snackBarShort(R.string.message_check_your_connection, view, true)
        }
    }
}

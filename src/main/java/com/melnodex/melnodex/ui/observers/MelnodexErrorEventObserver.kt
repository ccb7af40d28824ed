/*
 * Takes error events that hold a server response exception and shows them through
 * showMelnodexError, the same helper the plain MelnodexErrorObserver uses.
 */
package com.melnodex.melnodex.ui.observers

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.melnodex.data.remote.utils.MelnodexResponseException
import common.Event

/**
 * Handles an unhandled error event holding a [MelnodexResponseException]; other errors stay unhandled.
 */
class MelnodexErrorEventObserver(private val context: Context, private val view: View) :
    Observer<Event<Throwable>> {
    override fun onChanged(value: Event<Throwable>) {
        // The error is peeked rather than taken, so the handled flag and the type are both tested
        // before the event is claimed.
        val error = value.peekContent()
        if (!value.hasBeenHandled && error is MelnodexResponseException) {
            value.contentIfNotHandled
            showMelnodexError(context, view, error)
        }
    }
}

/*
 * Shows a server response error from LiveData as a short snackbar. This observer and the
 * event-based one both pass the exception to showMelnodexError, which builds the text from the
 * error's description.
 */
package com.melnodex.melnodex.ui.observers

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.snackBarShort

/**
 * Shows the server's error (its field messages, or a general message) for a [MelnodexResponseException].
 */
class MelnodexErrorObserver(private val context: Context, private val view: View) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        if (value is MelnodexResponseException) showMelnodexError(context, view, value)
    }
}

internal fun showMelnodexError(context: Context, view: View, error: MelnodexResponseException) {
    // Blank values are dropped. A null description, or one whose values are all blank, falls back
    // to the generic server-error text. For example, values "" and "taken" show only "taken".
    val messages = error.description?.values?.filter { it.isNotBlank() }
    if (messages.isNullOrEmpty()) {
        context.snackBarShort(R.string.message_server_error, view, true)
    } else {
        // The remaining values are joined with the platform line separator, so each one shows on
        // its own line in the same snackbar.
        context.snackBarShort(messages.joinToString(System.lineSeparator()), view, true)
    }
}

/*
 * Shows the short no-connection snackbar on the given view when an observed error is an
 * IOException. A null value and every other error type show nothing.
 */
package com.melnodex.melnodex.ui.observers

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.snackBarShort
import java.io.IOException

/**
 * Shows the no-connection message for an [IOException].
 */
class IoErrorObserver(private val context: Context, private val view: View) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        if (value is IOException) context.snackBarShort(R.string.message_check_your_connection, view, true)
    }
}

package com.melnodex.melnodex.ui.utils

import android.content.Context
import androidx.lifecycle.Observer
import common.Event

/**
 * Handles an unhandled error event holding an HTTP 401; other errors stay unhandled.
 */
class AuthErrorEventObserver(private val context: Context) : Observer<Event<Throwable>> {
    override fun onChanged(value: Event<Throwable>) {
        if (!value.hasBeenHandled && value.peekContent().isAuthError()) {
            value.contentIfNotHandled
            showSessionExpired(context)
        }
    }
}

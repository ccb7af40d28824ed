package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Observer
import com.melnodex.melnodex.R
import retrofit2.HttpException

/**
 * Tells the user to log in again when the server refuses the session (HTTP 401).
 */
class AuthErrorObserver(private val context: Context) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        if (value.isAuthError()) showSessionExpired(context)
    }
}

internal fun Throwable?.isAuthError() = this is HttpException && code() == 401

internal fun showSessionExpired(context: Context) =
    Toast.makeText(context, R.string.message_session_expired, Toast.LENGTH_LONG).show()

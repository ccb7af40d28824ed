package com.melnodex.melnodex.utils

import android.content.Context
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R

/** What to tell the user of [error]: the server's messages, an empty field's message, or a general one. */
fun errorMessage(error: Throwable, context: Context): String = when (error) {
    is MelnodexResponseException -> error.description?.values?.filter { it.isNotBlank() }?.joinToString(System.lineSeparator())
    is EmptyFieldException -> error.cause?.message
    else -> null
}?.takeIf { it.isNotBlank() } ?: context.getString(R.string.message_server_error)

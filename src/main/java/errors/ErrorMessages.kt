package errors

import android.content.Context
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.melnodex.R
import java.io.IOException

/** The text that tells the user of [error]: the server's messages, a network problem or a general error. */
fun getErrorMessage(error: Throwable?, context: Context): String = when (error) {
    is MelnodexResponseException -> error.description?.values?.filter { it.isNotBlank() }
        ?.takeIf { it.isNotEmpty() }?.joinToString(System.lineSeparator())
        ?: context.getString(R.string.message_server_error)
    is IOException -> context.getString(R.string.message_check_your_connection)
    else -> context.getString(R.string.message_server_error)
}

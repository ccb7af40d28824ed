package errors

import android.content.Context
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R

/** The text to show for an error: the server's messages, an empty field's message, or a general one. */
fun Throwable.toMessage(context: Context): String = when (this) {
    is MelnodexResponseException -> description?.values?.filter { it.isNotBlank() }?.joinToString("\n")
        ?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.message_server_error)
    is EmptyFieldException -> cause?.cause?.message ?: context.getString(R.string.error_field_empty)
    is java.io.IOException -> context.getString(R.string.message_check_your_connection)
    else -> context.getString(R.string.message_server_error)
}

/** The same text, under the name the markets screens call it by. */
fun getErrorMessage(error: Throwable?, context: Context): String =
    error?.toMessage(context) ?: context.getString(R.string.message_server_error)

/** [toMessage], as the security screens name it. */
fun Throwable.toErrorMessage(context: Context): String = toMessage(context)

/** [toMessage], as the sessions and password screens name it. */
fun Throwable.errorMessage(context: Context): String = toMessage(context)

@JvmName("errorMessageOf")
fun errorMessage(error: Throwable, context: Context): String = error.toMessage(context)

/*
 * Wrappers for enqueuing Retrofit calls. One discards the result, and the other routes a body, an
 * empty body or a failure to lambdas. A non-successful status becomes a
 * NetworkFailureResponseException carrying the code.
 */
package ir.dorravo.utils.common

import callbacks.TaggedCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared no-op defaults, so callers can leave out any handler.
 */
private val onResponseStub: (Any) -> Unit = {}
private val onFailureStub: (Throwable) -> Unit = {}

/**
 * Enqueue a retrofit call without caring about the result
 * */
internal fun Call<Any>.enqueueIgnoringResponse(vararg tags: String) =
    enqueue(TaggedCallback(tags, onResponseStub))

/**
 * Enqueue a retrofit call with ability to register
 * callbacks for result and error.
 * */
internal fun <T : Any> Call<T>.enqueueWithCallbacks(
    onResponse: (T) -> Unit = onResponseStub,
    onNoContentResponse: (() -> Unit)? = null,
    onFailure: (Throwable) -> Unit = onFailureStub
) {
    enqueue(object : Callback<T> {
        override fun onFailure(
            call: Call<T>,
            t: Throwable
        ) {
            onFailure(t)
        }

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            if (response.isSuccessful)
                // A successful response with a null body, such as 204, goes to
                // onNoContentResponse, or is dropped silently when that handler is null.
                response.body()?.let { onResponse(it) } ?: run { onNoContentResponse?.invoke() }
            else
                onFailure(NetworkFailureResponseException(response.code()))
        }
    })
}

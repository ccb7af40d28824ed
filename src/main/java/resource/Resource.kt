package resource

/**
 * The state of a load or a submission: loading, its result, or the error that ended it.
 */
sealed class Resource<T>(val data: T? = null, val error: Throwable? = null) {
    /** [error], as the security screens name it. */
    val exception: Throwable? get() = error
    val throwable: Throwable? get() = error

    /** The error's message, as the profile screen shows it. */
    val message: String? get() = error?.message

    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(error: Throwable, data: T? = null) : Resource<T>(data, error)
}

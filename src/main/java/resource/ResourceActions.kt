package resource

/** Runs [action] with the data of a success; hands the resource on for the next check. */
infix fun <T> Resource<T>.doIfSuccess(action: (T?) -> Unit): Resource<T> = also { if (it is Resource.Success) action(it.data) }

/** Runs [action] with the error of a failure. */
infix fun <T> Resource<T>.doIfError(action: (Throwable?) -> Unit): Resource<T> = also { if (it is Resource.Error) action(it.error) }

/** Runs [action] while the request is in flight. */
infix fun <T> Resource<T>.doIfLoading(action: () -> Unit): Resource<T> = also { if (it is Resource.Loading) action() }

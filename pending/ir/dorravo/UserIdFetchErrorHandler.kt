/*
 * Handles a failed user id fetch by logging the throwable and signalling failure to the callback.
 */
package ir.dorravo

import logging.Logger
import task.UserIdCallback

class UserIdFetchErrorHandler(
    private val callback: UserIdCallback
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.error("User", "Error trying to fetch user id. Scheduling a retry", it)
        callback.onFailure()
    }
}

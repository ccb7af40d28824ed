/*
 * Applies a user id capture response to the shared UserIdProvider and reports the outcome through
 * the callback. An unsuccessful response changes nothing and only signals failure.
 */
package ir.dorravo

import ir.dorravo.network.UserIdCaptureResponseModel
import task.UserIdCallback

class UserIdCaptureHandler(
    private val provider: UserIdProvider,
    private val callback: UserIdCallback,
) : (UserIdCaptureResponseModel) -> Unit {
    override fun invoke(response: UserIdCaptureResponseModel) {
        if (response.success) {
            provider.userId = response.userId ?: run {
                callback.onFailure()
                ""
            }
            provider.secondaryId = response.secondaryId ?: if (!provider.secondaryId.isBlank())
                run {
                    callback.onFailure()
                    ""
                }
            else
                ""
            provider.userIdStatus.reset()
            // The status is derived from the user id just assigned above, so a response without a
            // user id yields EMPTY.
            provider.userIdStatus.emit(
                if (provider.userId.isNotEmpty())
                    UserIdStatus.VALUED
                else
                    UserIdStatus.EMPTY
            )
            callback.onSuccess()
        } else
            callback.onFailure()
    }
}

/*
 * Retries user id capture by posting a new capture task to the CPU thread.
 */
package ir.dorravo

import mappers.FaqMappersKt

class UserIdRetryAction(
    private val source: UserIdCaptureSource,
    private val provider: UserIdProvider
) : () -> Unit {
    override fun invoke() {
        FaqMappersKt.postOnCpuThread(UserIdCaptureTask(source, provider))
    }
}

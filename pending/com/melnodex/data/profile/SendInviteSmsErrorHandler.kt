/*
 * Answers any failure by emitting one error resource built from the PUBLIC_PROBLEM constant.
 */
package com.melnodex.data.profile

import kotlinx.coroutines.flow.FlowCollector
import util.toErrorResource
import resource.Resource

internal suspend fun <T> FlowCollector<Resource<T>>.handleSendInviteSmsError(
    e: Throwable
) {
    emit(ValidationUser.PUBLIC_PROBLEM.throwable.toErrorResource())
}

/*
 * Handles errors in a Resource<Unit> flow by emitting the caught throwable downstream as
 * Resource.Error instead of rethrowing it.
 */
package com.melnodex.data.auth

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

object SetUtmErrorHandler : suspend FlowCollector<Resource<Unit>>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Resource<Unit>>,
        t: Throwable
    ) {
        collector.emit(Resource.Error(t))
    }
}

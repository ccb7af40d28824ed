/*
 * Reports a failed cancel-all as a successful result of false and ignores the throwable.
 */
package com.melnodex.data.order

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal suspend fun FlowCollector<Resource<Boolean>>.onCancelAllOrdersError(
    throwable: Throwable
) = emit(Resource.Success(false))

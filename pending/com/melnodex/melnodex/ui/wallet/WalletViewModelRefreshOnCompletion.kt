package com.melnodex.melnodex.ui.wallet

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

// Cancels the refreshing coroutine once the flow has completed.
internal suspend fun FlowCollector<Resource<Unit>>.onRefreshCompletion(cause: Throwable?) {
    coroutineContext.cancel(null)
}

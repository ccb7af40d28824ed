/*
 * Handles a failure by emitting an empty list to the collector.
 */
package com.melnodex.data.profile

import kotlinx.coroutines.flow.FlowCollector

class LoginHistoryPerDayErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) =
        collector.emit(listOf<Any?>())
}

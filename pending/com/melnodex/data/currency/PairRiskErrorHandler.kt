/*
 * Reports a failure to a flow collector by emitting it wrapped in Resource.Error instead of
 * throwing.
 */
package com.melnodex.data.currency

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import model.VisitedRiskPair

class PairRiskErrorHandler {

    suspend fun handle(collector: FlowCollector<Resource<VisitedRiskPair>>, e: Throwable) {
        collector.emit(value = Resource.Error(e))
    }
}

/*
 * Wraps upstream so that collectors receive mapToResult applied to each z_2<CACHED_DATA> item, one
 * output per input.
 */
package com.melnodex.data.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import u5.z_2

class NetworkCachedMapByPageFlow<RESPONSE_OBJECT : Any, REQUEST_PARAM : Any, CACHED_DATA : Any, RESULT_TYPE : Any>(
    private val upstream: Flow<z_2<CACHED_DATA>>,
    private val mapToResult: (z_2<CACHED_DATA>) -> z_2<RESULT_TYPE>,
) : Flow<z_2<RESULT_TYPE>> {
    override suspend fun collect(collector: FlowCollector<z_2<RESULT_TYPE>>) {
        // Emission runs inside upstream's collect, so a slow collector suspends upstream between
        // items.
        upstream.collect { data ->
            collector.emit(mapToResult(data))
        }
    }
}

package com.melnodex.data.currency

import com.melnodex.melnodex.models.PairLabel
import qk.SearchHistoryEntry

/*
 * The underlying flow carries a list of SearchHistoryEntry payloads, so
 * this mapping lifts each entry into a PairLabel by extracting the pairRef
 * id (0 when missing), base symbol, and quote symbol with empty string
 * fallbacks.
 */
class RecentPairLabelsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<PairLabel>>,
) : kotlinx.coroutines.flow.FlowCollector<List<SearchHistoryEntry>> {
    override suspend fun emit(value: List<SearchHistoryEntry>) {
        // An entry with a null pair still yields a label, so the output list always matches the
        // input size; an empty list emits an empty list.
        val mapped = value.map { entry ->
            val ref = entry.pair
            PairLabel(
                ref?.pairRef?.id ?: 0L,
                ref?.base?.symbol ?: "",
                ref?.quote?.symbol ?: "",
            )
        }

        downstream.emit(mapped)
    }
}

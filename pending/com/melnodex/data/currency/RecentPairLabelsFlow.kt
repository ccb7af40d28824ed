/*
 * Presents a flow of search history entry lists as lists of PairLabel, converting each emitted
 * list element by element through RecentPairLabelsCollector.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.PairLabel
import qk.SearchHistoryEntry

class RecentPairLabelsFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<SearchHistoryEntry>>,
) : kotlinx.coroutines.flow.Flow<List<PairLabel>> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<PairLabel>>,
    ) {
        source.collect(RecentPairLabelsCollector(collector))
    }
}

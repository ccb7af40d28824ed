/*
 * Turns each upstream list of GiftCardTemplate into SearchHistoryItem entries sorted by
 * SearchHistoryComparator and emits one result per upstream value. A null list passes through as
 * null.
 */
package com.melnodex.data.wallet

import kl.SearchHistoryComparator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import qk.GiftCardTemplate
import qm.SearchHistoryItem

private class SearchHistoryFlow(
    private val upstream: Flow<List<GiftCardTemplate>?>,
    private val repository: DefaultWalletRepository
) : Flow<List<SearchHistoryItem>?> {

    override suspend fun collect(collector: FlowCollector<List<SearchHistoryItem>?>) {
        upstream.collect { value ->
            val mapped: List<SearchHistoryItem>? = value?.let { skins ->
                skins.map { skin ->
                    val lang = repository.langProvider.getId()
                    // The language id is read for each element: "fa" picks imgUrlFa, and any other
                    // value picks imgUrlEn.
                    SearchHistoryItem(
                        id = skin.id,
                        imgUrl = if (lang == "fa") skin.imgUrlFa else skin.imgUrlEn,
                        title = skin.title,
                        isFavorite = skin.isFavorite
                    )
                }.sortedWith(SearchHistoryComparator())
            }
            collector.emit(mapped)
        }
    }
}

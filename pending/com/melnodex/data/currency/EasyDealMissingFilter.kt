/*
 * Returns true for PairItems lacking a base or a quote.
 */
package com.melnodex.data.currency

import entities.PairItem

private data object EasyDealMissingFilter : Function1<PairItem, Boolean> {
    override operator fun invoke(itemData: PairItem) =
        itemData.base == null || itemData.quote == null
}

/*
 * A predicate that is true when a pair item lacks its base or its quote currency info.
 */
package com.melnodex.data.currency

import qk.PairItem

class IncompletePairFilter: (PairItem) -> Boolean {
    override fun invoke(pairItem: PairItem): Boolean {
        return pairItem.baseInfo == null || pairItem.quoteInfo == null
    }
}

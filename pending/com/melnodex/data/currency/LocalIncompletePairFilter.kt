/*
 * Returns true for a pair item that is missing either its base or its quote info.
 */
package com.melnodex.data.currency

import qk.PairItem

class LocalIncompletePairFilter: (PairItem) -> Boolean {
    override fun invoke(pair: PairItem): Boolean {
        return pair.baseInfo == null || pair.quoteInfo == null
    }
}

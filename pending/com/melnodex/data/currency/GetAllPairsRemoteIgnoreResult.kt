/*
 * Accepts a fetched pair list, discards it and returns Unit.
 */
package com.melnodex.data.currency

import qk.PairItem

class GetAllPairsRemoteIgnoreResult: (List<PairItem>) -> Unit {
    override fun invoke(result: List<PairItem>) = Unit
}

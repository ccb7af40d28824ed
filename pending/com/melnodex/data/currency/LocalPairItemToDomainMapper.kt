/*
 * Stamps a pair item with the auth manager's current account type, then converts that copy with
 * the injected domain mapper.
 */
package com.melnodex.data.currency

import qk.PairItem

class LocalPairItemToDomainMapper(
    private val repository: DefaultPairsRepository,
    private val localToDomainMapper: (PairItem) -> Pair,
): (PairItem) -> Pair {
    override fun invoke(pair: PairItem): Pair {
        return pair.copy(
            accountType = repository.authManager.accountType,
        ).let(localToDomainMapper)
    }
}

/*
 * Copies a pair item with the account type currently held by the auth manager and hands the copy
 * to the injected domain mapper.
 */
package com.melnodex.data.currency

import qk.PairItem

class PairItemToDomainMapper(
    private val repository: DefaultPairsRepository,
    private val localToDomainMapper: (PairItem) -> Pair,
): (PairItem) -> Pair {
    override fun invoke(pairItem: PairItem): Pair {
        return pairItem.copy(
            accountType = repository
                .authManager
                .accountType,
        ).let(localToDomainMapper)
    }
}

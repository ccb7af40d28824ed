/*
 * Calls applyLoginState with the current login flag on the item, then converts it to an
 * EasyDealPair using the repository's language id.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.EasyDealPair
import entities.PairItem

private class EasyDealPairMapper(private val repository: DefaultPairsRepository) :
    Function1<PairItem, EasyDealPair> {
    override operator fun invoke(p1: PairItem) = p1.apply {
        applyLoginState(repository.authManager.isLoggedIn)
    }.toEasyDealPair(repository.langProvider.id)
}

/*
 * Delegates to getSummaryWalletItemFull for one currency id, returning its result unchanged.
 */
package com.melnodex.data.wallet

private suspend fun DefaultWalletRepository.fetchTrendSummary(currencyId: Long) =
    getSummaryWalletItemFull(currencyId)

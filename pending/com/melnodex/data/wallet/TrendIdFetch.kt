/*
 * Asks the repository's trends service for trend currencies and returns its result.
 */
package com.melnodex.data.wallet

internal class TrendIdFetch(private val repository: DefaultWalletRepository) {
  suspend operator fun invoke() = repository.trendsService.getTrendCurrencies()
}

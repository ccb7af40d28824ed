/*
 * Writes the given trend currency id list to the repository's localKV under wallet.trend_currency.
 */
package com.melnodex.data.wallet

internal class TrendIdStore(private val repository: DefaultWalletRepository) {
  suspend operator fun invoke(list: List<Long>) {
    repository.localKV.put("wallet.trend_currency", list)
  }
}

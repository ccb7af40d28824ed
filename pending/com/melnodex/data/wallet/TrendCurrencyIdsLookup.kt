/*
 * Reads the trend currency ids stored in localKV under the key wallet.trend_currency.
 */
package com.melnodex.data.wallet

private fun DefaultWalletRepository.trendCurrencyIds(): List<Long>? =
    localKV.get("wallet.trend_currency", List::class.java)

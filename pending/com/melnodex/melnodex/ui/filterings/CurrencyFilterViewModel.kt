/*
 * Exposes the repository's currency stream and, on first access to allCurrencies, blocks the
 * calling thread until the stream's first list arrives, then caches that list.
 */
package com.melnodex.melnodex.ui.filterings

import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.models.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import repository.CurrencyRepository

class CurrencyFilterViewModel(currencyRepo: CurrencyRepository) : ViewModel() {
    val currencies : Flow<List<Currency>> = currencyRepo . getCurrencies ()

    val allCurrencies by lazy {
        runBlocking { currencies.first() }
    }
}

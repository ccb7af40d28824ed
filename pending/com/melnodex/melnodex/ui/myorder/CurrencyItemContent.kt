/*
 * Holds the currency pair and changed flags of one CurrencyItem call so that the same call can be
 * replayed later.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.runtime.Composer
import com.melnodex.melnodex.models.CurrencyPairOnly

internal class CurrencyItemRecomposer(
    val fragment: MyOrdersFragment,
    val currencyPairOnly: CurrencyPairOnly,
    val changed: Int
) : (Composer, Int) -> Unit {

    // Runs CurrencyItem again when its scope is recomposed
    override fun invoke(composer: Composer, flags: Int) {
        // Ignores the incoming flags and sets bit 0 of the stored ones.
        fragment.CurrencyItem(currencyPairOnly, composer, changed or 1)
    }
}

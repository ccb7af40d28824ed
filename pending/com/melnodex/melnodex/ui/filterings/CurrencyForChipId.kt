/*
 * Finds the currency in the cached list whose id matches a chip index, and throws when none
 * matches.
 */
package com.melnodex.melnodex.ui.filterings

import com.melnodex.melnodex.models.Currency

class CurrencyForChipId(private val fragment: CurrencyFilterFragment) : (Int) -> Currency {
    override fun invoke(id: Int): Currency {
        return fragment.viewModel
            .allCurrencies
            .find { it.id.toInt() == id  }!!
    }
}

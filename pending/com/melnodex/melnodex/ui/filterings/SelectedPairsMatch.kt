/*
 * Returns the first pair whose id, as Int, equals the argument, else null; a null pair id throws.
 */
package com.melnodex.melnodex.ui.filterings

import com.melnodex.melnodex.models.CurrencyPairOnly

internal class SelectedPairsMatch(private val allPairs: List<CurrencyPairOnly>): (Int) -> CurrencyPairOnly? {
    override fun invoke(id: Int): CurrencyPairOnly? = allPairs.find { it.id!!.toInt() == id }
}

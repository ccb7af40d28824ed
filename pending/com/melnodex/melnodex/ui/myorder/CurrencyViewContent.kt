/*
 * Builds the currency header from three nested layers: this themed wrapper, the padded lazy row,
 * and the list of pair items with the buy or sell label. The currency list, isBuy flag and
 * fragment pass unchanged through each layer.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme

/**
 * Outermost layer: wraps the currency row in MelnodexTheme, passing false as its first argument.
 */
internal class CurrencyViewContent(
    private val currencies: List<CurrencyPairOnly>?,
    private val isBuy: Int?,
    private val fragment: MyOrdersFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change flags show no change and the composer is skipping; otherwise
        // the theme and its content are composed again.
        if (changed and 11 != 2 || !composer.skipping) {
            MelnodexTheme(
                false,
                composableLambda(
                    composer,
                    -880885927,
                    true,
                    CurrencyRowContent(currencies, isBuy, fragment)
                ) as (Composer, Int) -> Unit,
                composer,
                48,
                1
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

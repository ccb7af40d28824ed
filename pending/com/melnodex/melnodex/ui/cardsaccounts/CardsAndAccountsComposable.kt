/*
 * A function object that draws the fragment's cards and accounts content and passes a
 * NavigateUpAction bound to the same fragment.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.runtime.Composer

internal class CardsAndAccountsComposable(
    private val fragment: CardsAndAccountsFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the changed flags report nothing new and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            fragment.CardsAndAccountsContent(
                onNavigateUp = NavigateUpAction(fragment),
                composer = composer,
                changed = 64
            )
        }
    }
}

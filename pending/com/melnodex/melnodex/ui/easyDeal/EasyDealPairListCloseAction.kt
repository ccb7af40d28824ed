/*
 * Adapts a (Unit) -> Unit close callback to a no-argument click by passing Unit.
 */
package com.melnodex.melnodex.ui.easyDeal

internal class EasyDealPairListCloseAction(
    private val closePairList: (Unit) -> Unit
) : () -> Unit {

    override fun invoke() {
        closePairList(Unit)
    }
}

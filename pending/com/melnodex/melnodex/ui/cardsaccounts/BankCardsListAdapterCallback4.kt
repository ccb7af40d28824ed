/*
 * Adapts an untyped click callback to the adapter's action click handler, rewrapping the clicked
 * content as a card action.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import bankcards.BankCardsListAdapter
import common.Wrapper

class BankCardsListAdapterCallback4(private val cardListAdapter: BankCardsListAdapter) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val wrapper = item as Wrapper<*>
        cardListAdapter.actionClickHandler.handle(Wrapper(wrapper.content as BankCardsListAdapter.CardAction))
    }
}

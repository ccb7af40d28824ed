/*
 * Adapts an untyped click callback to the adapter's item click handler, rewrapping the clicked
 * content as a card item.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import bankcards.BankCardsListAdapter
import common.Wrapper

class BankCardsListAdapterCallback2(private val cardListAdapter: BankCardsListAdapter) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val wrapper = item as Wrapper<*>
        cardListAdapter.itemClickHandler.handle(Wrapper(wrapper.content as BankCardsListAdapter.CardItem))
    }
}

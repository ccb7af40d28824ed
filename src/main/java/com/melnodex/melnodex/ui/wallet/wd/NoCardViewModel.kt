/*
 * Turns the repository's card stream into LiveData and derives the emptiness flag from that same
 * LiveData, so both change together.
 */
package com.melnodex.melnodex.ui.wallet.wd

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.BankCard
import kotlinx.coroutines.flow.mapNotNull
import repository.BankCardsRepository

/** The empty-cards notice's ViewModel: the user's bank cards, and whether there are none. */
class NoCardViewModel(cardsRepo: BankCardsRepository) : ViewModel() {
    /**
     * Results whose data is null are skipped, so the last card list stays shown until a result
     * with data arrives.
     */
    val cards: LiveData<List<BankCard>?> =
        cardsRepo.getCards().mapNotNull { it.data }.asLiveData(viewModelScope.coroutineContext)

    val isEmpty: LiveData<Boolean> = cards.map { it.isNullOrEmpty() }
}

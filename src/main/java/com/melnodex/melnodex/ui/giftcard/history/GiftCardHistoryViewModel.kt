/*
 * Holds two paged gift-card streams, received and sent. Each is an ItemsPager running in
 * viewModelScope, created with the argument 20 and exposed as LiveData for the history fragment to
 * observe.
 */
package com.melnodex.melnodex.ui.giftcard.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.GiftCardItem
import javax.inject.Inject
import pager.ItemsPager as CardsPager
import repository.GiftCardRepository as GiftRepository

@HiltViewModel
class GiftCardHistoryViewModel @Inject constructor(giftRepo: GiftRepository) : ViewModel() {

    private val receiverCardsData = CardsPager<GiftCardItem>(viewModelScope, 20)
    val receiverCards = receiverCardsData.liveData()

    private val sendCardsData = CardsPager<GiftCardItem>(viewModelScope, 20)
    val sendCards = sendCardsData.liveData()

    private val isLoading = MutableLiveData<Boolean>()

    /**
     * Each pager gets its repository source once, when the view model is built. After that, the
     * fragment only observes the resulting LiveData and never resubmits.
     */
    init {
        receiverCardsData.submit(giftRepo.receiverCardsSource())
        sendCardsData.submit(giftRepo.sendCardsSource())
    }
}

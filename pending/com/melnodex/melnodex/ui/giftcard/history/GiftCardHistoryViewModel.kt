package com.melnodex.melnodex.ui.giftcard.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.GiftCard
import pager.CardsPager
import repository.GiftRepository

class GiftCardHistoryViewModel(giftRepo: GiftRepository) : ViewModel() {

    /**
     * Each list pages separately, 20 items per page, within viewModelScope.
     */
    private val receiverCardsData = CardsPager<GiftCard>(viewModelScope, 20)
    val receiverCards = receiverCardsData.liveData()

    private val sendCardsData = CardsPager<GiftCard>(viewModelScope, 20)
    val sendCards = sendCardsData.liveData()

    private val isLoading = MutableLiveData<Boolean>()

    /**
     * Sources are set once, so both lists keep their paging across view re-creation.
     */
    init {
        receiverCardsData.setSource(giftRepo.receiverCardsSource())
        sendCardsData.setSource(giftRepo.sendCardsSource())
    }
}

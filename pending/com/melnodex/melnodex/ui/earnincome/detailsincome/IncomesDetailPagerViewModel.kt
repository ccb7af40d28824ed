package com.melnodex.melnodex.ui.earnincome.detailsincome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import livedata.DataSource
import model.IncomeHistoryItem
import model.ReferralItem
import paging.PagingLoader
import repository.ProfileRepository

class IncomesDetailPagerViewModel(
    private val profileRepo: ProfileRepository
) : ViewModel() {

    /**
     * The repository flow is collected in viewModelScope and stops when the view model is cleared.
     */
    private val referralItemsData = DataSource<List<ReferralItem>>().apply {
        setSource(
            profileRepo.getReferralItems().asLiveData(
                context = viewModelScope.coroutineContext
            )
        )
    }
    val referralItems = referralItemsData.getLiveData()

    private val incomeHistoryItemsData = PagingLoader<IncomeHistoryItem>(
        scope = viewModelScope,
        pageSize = 20
    )
    val incomeHistoryItems = incomeHistoryItemsData.getPagedItems()

    /**
     * History loads once per view model, not once per observer.
     */
    init {
        incomeHistoryItemsData.load(profileRepo.getIncomeHistory())
    }
}

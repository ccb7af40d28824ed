/*
 * Supplies both detail pages with data from ProfileRepository: referral items as LiveData, and
 * income history as paged data in pages of 20. Both streams run in viewModelScope, so they end
 * when the view model is cleared.
 */
package com.melnodex.melnodex.ui.earnincome.detailsincome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import common.DataSource
import com.melnodex.melnodex.models.IncomeHistoryItem
import com.melnodex.data.local.entities.ReferralItemEntity as ReferralItem
import common.PagedLiveDataHolder as PagingLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import profile.ProfileRepository

@HiltViewModel
class IncomesDetailPagerViewModel @Inject constructor(
    private val profileRepo: ProfileRepository
) : ViewModel() {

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

    init {
        // Paging starts once per view model instance, so observers that return reuse the same
        // stream.
        incomeHistoryItemsData.load(profileRepo.getIncomeHistory())
    }
}

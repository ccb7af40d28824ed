package com.melnodex.melnodex.ui.promotion.completiondialog

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.models.UserLevelPerks
import kyccompletion.KycCompletionUseCase
import userlevelperks.UserLevelPerksUseCase
import state.UiState
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import kyccompletiondialog.KycCompletionEvent
import kyccompletiondialog.UserLevelPerksState

class KycStateCompletionViewModel(
    private val KYCCompletionUseCase: KycCompletionUseCase,
    val userLevelPerksUseCase: UserLevelPerksUseCase
) : MviViewModel<UiState<UserLevelPerksState>, KycCompletionEvent>() {

    fun getUserLimitsList() {
        launchCoroutine {
            // Collects every emission from the use case until the flow completes or the coroutine
            // is cancelled.
            userLevelPerksUseCase(Unit).collect(UserLimitsCollector())
        }
    }

    /**
     * Only a successful result with a non-null list reaches state; error and loading emissions are
     * dropped, so the previous state stays.
     */
    private inner class UserLimitsCollector : FlowCollector<Resource<List<UserLevelPerks>?>> {
        override suspend fun emit(value: Resource<List<UserLevelPerks>?>) {
            if (value is Resource.Success) {
                value.data?.let {
                    setState(UiState.Loading(UserLevelPerksState(it)))
                }
            }
        }
    }
}

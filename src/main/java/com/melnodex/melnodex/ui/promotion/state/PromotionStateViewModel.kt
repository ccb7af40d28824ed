/*
 * Holds the promotion screen's state in one StateFlow and fills it from three use cases in
 * response to PromotionEvent values. Start calls this method again for the status request and the
 * perks request, and each one collects its own flow inside launchCoroutine. When a successful
 * status shows a video that is uploaded but not verified, a third collection fetches the video
 * processing result. Every write goes through updatePromotionMainStateData, so each collector
 * replaces only its own fields. Only the status flow sets or clears isLoading.
 */
package com.melnodex.melnodex.ui.promotion.state

import com.melnodex.data.GetResult
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import promotion.PromotionStatusUseCase
import promotion.VideoProcessingResultUseCase
import state.UiState
import userlevel.UserLevelPerksUseCase

@HiltViewModel
class PromotionStateViewModel @Inject constructor(
    val getPromotionStatusUseCase: PromotionStatusUseCase,
    val getUserLevelPerksUseCase: UserLevelPerksUseCase,
    val getVideoProcessingResultUseCase: VideoProcessingResultUseCase
) :
    MviViewModel<UiState<PromotionMainState>, PromotionEvent>() {

    /**
     * Mutable backing state; observers get only the read-only view on the next line.
     */
    private val _promotionMainStateData = MutableStateFlow(PromotionMainState())
    val promotionMainState = _promotionMainStateData.asStateFlow()

    fun handleEvent(eventType: PromotionEvent) {
        when (eventType) {
            // Start does no work of its own and only triggers the two requests below.
            PromotionEvent.Start -> {
                handleEvent(PromotionEvent.GetPromotionStatus)
                handleEvent(PromotionEvent.GetUserLevelPerks)
            }
            PromotionEvent.GetPromotionStatus -> launchCoroutine {
                getPromotionStatusUseCase(Unit).collect {
                    when (it) {
                        is GetResult.Success -> {
                            // A success with null data keeps any kycStatus from an earlier
                            // emission and only clears loading.
                            if (it.data != null) {
                                updatePromotionMainStateData {
                                    copy(
                                        kycStatus = it.data,
                                        isLoading = false
                                    )
                                }
                            } else {
                                updatePromotionMainStateData {
                                    copy(isLoading = false)
                                }
                            }

                            // Read back from the state rather than from it.data, so a null success
                            // still checks a status kept from before.
                            val currentKycStatus = _promotionMainStateData.value.kycStatus

                            if (currentKycStatus != null) {
                                // A video that is uploaded but not yet verified still has a processing result to fetch
                                if (currentKycStatus.isVideoUploaded() && !currentKycStatus.isVerified()) {
                                    // Started from inside the status collector, so every status
                                    // success that meets the condition above starts a new
                                    // collection.
                                    launchCoroutine {
                                        getVideoProcessingResultUseCase().collect {
                                            // Only non-null successes are stored; any other
                                            // emission leaves the last result in place.
                                            if (it is GetResult.Success && it.data != null) {
                                                updatePromotionMainStateData {
                                                    copy(videoProcessingResult = it.data)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        is GetResult.Error, is GetResult.Failure, GetResult.Pending -> {
                            // Pending is handled like the failures: it clears loading and leaves
                            // kycStatus unchanged.
                            updatePromotionMainStateData {
                                copy(isLoading = false)
                            }
                        }
                        is GetResult.Loading -> {
                            updatePromotionMainStateData {
                                copy(isLoading = true)
                            }
                        }
                    }
                }
            }
            PromotionEvent.GetUserLevelPerks -> {
                launchCoroutine {
                    getUserLevelPerksUseCase(Unit).collect {
                        // Perks errors are dropped without notice and never change isLoading.
                        if (it is GetResult.Success && it.data != null) {
                            updatePromotionMainStateData {
                                copy(userLevelPerks = it.data)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * MutableStateFlow.update may run the lambda more than once under contention, so the lambda
     * must build the new state only from the receiver and have no side effects.
     */
    private fun updatePromotionMainStateData(
        newValue: PromotionMainState.() -> PromotionMainState
    ) {
        _promotionMainStateData.update { it.newValue() }
    }
}

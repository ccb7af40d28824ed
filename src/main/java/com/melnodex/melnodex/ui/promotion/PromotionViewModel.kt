/*
 * Loads the user's KYC status and exposes it as LiveData for the promotion screen, together with a
 * loading flag and a VPN-dialog flag as state flows. The status request starts when the view model
 * is created, and every result from the use case updates the loading flag.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.data.GetResult
import com.melnodex.melnodex.models.KycStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import promotion.PromotionStatusUseCase

@HiltViewModel
class PromotionViewModel @Inject constructor(
    private val promotionStatusUseCase: PromotionStatusUseCase,
) : ViewModel() {

    private val currentStepData = MutableLiveData<KycStatus>()
    val currentStep: LiveData<KycStatus> = currentStepData

    val currentLoading = MutableStateFlow(false)

    /**
     * Public and mutable, so callers set it directly; it starts false.
     */
    val isVpnTurnOffDialogApproved = MutableStateFlow(false)

    init {
        // Runs once per instance, so the status is already loading before the screen observes it.
        getCurrentStep()
    }

    /** Loads the user's KYC state, which decides the step shown. */
    fun getCurrentStep() {
        viewModelScope.launch {
            promotionStatusUseCase(Unit).collect {
                if (it is GetResult.Success) {
                    // A success with null data keeps the last status but still clears loading.
                    it.data?.let { kycStatus ->
                        currentStepData.value = kycStatus
                    }
                    currentLoading.value = false
                } else if (it is GetResult.Loading) {
                    currentLoading.value = true
                } else {
                    // Any other result, such as an error, ends loading.
                    currentLoading.value = false
                }
            }
        }
    }
}

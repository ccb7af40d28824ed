/*
 * Offers the UI one action: marking the risk dialog as seen for a pair by passing its id to the
 * injected PairRepository.
 */
package com.melnodex.melnodex.ui.riskstatement

import androidx.lifecycle.ViewModel
import repository.PairRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RiskStatementViewModel @Inject constructor(
    private val pairRepo: PairRepository,
) : ViewModel() {

    fun updateRiskDialogSeenStatus(pairId: Long) {
        pairRepo.markRiskDialogSeen(pairId, pairId)
    }
}

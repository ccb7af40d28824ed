package com.melnodex.melnodex.ui.riskstatement

import androidx.lifecycle.ViewModel
import repository.PairRepository

class RiskStatementViewModel(
    private val pairRepo: PairRepository,
) : ViewModel() {

    /**
     * Records through the pair repository that the risk dialog was seen.
     */
    fun updateRiskDialogSeenStatus(pairId: Long) {
        pairRepo.markRiskDialogSeen(pairId, pairId)
    }
}

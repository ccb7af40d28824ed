/*
 * Accepts every sheet value except HalfExpanded: Hidden and Expanded pass, and HalfExpanded is
 * rejected.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetValue

data object NotHalfExpandedValidator : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(p1: ModalBottomSheetValue): Boolean =
        p1 != ModalBottomSheetValue.HalfExpanded
}

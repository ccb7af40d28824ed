/*
 * A factory that produces a state holder preset to the confirm-delete-bank-card sheet type.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.melnodex.melnodex.ui.cardsaccounts.utils.BottomSheetType

data object ConfirmDeleteBankCardSheetType : Function0<MutableState<BottomSheetType>> {
    /**
     * Each call returns a new MutableState, so a caller that needs one shared holder must keep it.
     */
    override fun invoke(): MutableState<BottomSheetType> = mutableStateOf(BottomSheetType.CONFIRM_DELETE_BANK_CARD)
}

/*
 * A no-argument callback that opens the modal sheet on its edit-bank-card content.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.runtime.MutableState
import com.melnodex.melnodex.ui.cardsaccounts.utils.BottomSheetType

data class EditBankCardAction(

    private val modalSheetType: MutableState<BottomSheetType>,
    private val onShowModal: () -> Unit

):Function0<Unit> {
    override fun invoke() {

        // The type is set first, so whatever the show callback opens already sees the new type.
        modalSheetType.value = BottomSheetType.EDIT_BANK_CARD
        onShowModal.invoke()
    }

}

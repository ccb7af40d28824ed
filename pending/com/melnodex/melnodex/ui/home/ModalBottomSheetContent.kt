/*
 * Fills the modal bottom sheet by reading the fragment's current modalType, accountList and
 * currentAccount and passing them to BottomSheetContent with the unverified flag and the click
 * callback.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.melnodex.melnodex.ui.home.homecomposecomponents.BottomSheetContent
import kotlin.jvm.internal.Lambda
import model.KycStatus

internal class ModalBottomSheetContent(
    private val fragment: HomeFragment,
    private val kycStatus: KycStatus?,
    private val onModalItemsClicked: (String) -> Unit,
    private val dirty: Int
) : Lambda(3),
    Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(ColumnScope: ColumnScope, composer: Composer, i: Int) {
        if (i and 81 != 16 || !composer.skipping) {

            //is account not verified
            val status = kycStatus != null && kycStatus.isVerified() == false
            // Values are read at composition time, so the sheet shows whichever modalType was last
            // set. A null kycStatus gives a false status. The flag keeps bits 7–9 of dirty and
            // always adds 36864.
            BottomSheetContent(
                fragment.modalType.value,
                status,
                onModalItemsClicked,
                fragment.accountList.value,
                fragment.currentAccount.value,
                composer,
                dirty and 896 or 36864,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/*
 * Opens the bottom sheet for deposits; modalType is set before show() so the sheet content renders
 * the deposit mode.
 */
package com.melnodex.melnodex.ui.home

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class OpenDepositSheet(private val fragment: HomeFragment):Lambda(0),
Function0<Unit> {

    override fun invoke() {
        fragment.scope.launch {
            fragment.modalType.value = "deposit"
            fragment.modalBottomSheetState.show()
        }
    }
}

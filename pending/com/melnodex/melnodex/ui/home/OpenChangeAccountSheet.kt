/*
 * Shows the bottom sheet in change-account mode: in the fragment's scope it sets modalType, then
 * suspends on show().
 */
package com.melnodex.melnodex.ui.home

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class OpenChangeAccountSheet(private val fragment: HomeFragment) : Lambda(0),
    Function0<Unit> {

    override fun invoke() {
        fragment.scope.launch {
            fragment.modalType.value = "changeAccount"
            fragment.modalBottomSheetState.show()
        }
    }
}

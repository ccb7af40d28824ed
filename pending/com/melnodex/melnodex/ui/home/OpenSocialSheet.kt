/*
 * Launches a coroutine in the fragment scope that first switches modalType to social and then
 * opens the modal sheet.
 */
package com.melnodex.melnodex.ui.home

import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class OpenSocialSheet(private val fragment: HomeFragment) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        fragment.scope.launch {
            fragment.modalType.value = "social"
            fragment.modalBottomSheetState.show()
        }
    }
}

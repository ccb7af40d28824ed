/*
 * Suspending block that sends a RequestCode event to the fragment's phone-verification view model;
 * it does not use the scope it is given.
 */
package com.melnodex.melnodex.ui.promotion

import aq.VerifyOwnsPhoneEvent
import kotlinx.coroutines.CoroutineScope

internal class PromotionStateScreen29(private val fragment: PromotionFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.verifyOwnsPhoneViewModel.onEvent(VerifyOwnsPhoneEvent.RequestCode)
    }
}

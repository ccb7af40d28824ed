/*
 * Suspending block that shows the modal bottom sheet; PromotionStateScreen36 launches it in the
 * fragment's bottom-sheet scope.
 */
package com.melnodex.melnodex.ui.promotion

import kotlinx.coroutines.CoroutineScope

internal class PromotionStateScreen36_1(private val fragment: PromotionFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.modalBottomSheetState.show()
    }
}

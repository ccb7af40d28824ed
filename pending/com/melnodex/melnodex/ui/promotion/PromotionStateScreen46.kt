/*
 * Hides the fragment's non-cancelable loading dialog when invoked, with no arguments.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen46(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.nonCancelableLoadingDialog.hide()
    }
}

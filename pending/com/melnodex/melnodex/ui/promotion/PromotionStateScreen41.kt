/*
 * Hides the fragment's loading dialog when invoked and takes no arguments.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen41(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadingDialog.hide()
    }
}

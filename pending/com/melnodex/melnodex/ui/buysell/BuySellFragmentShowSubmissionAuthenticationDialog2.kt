/*
 * Hides the fragment's loading dialog, if one exists, and does nothing else.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda

internal class BuySellFragmentShowSubmissionAuthenticationDialog2(
    val fragment: BuySellFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {

        fragment.loadingDialog?.hide()
    }
}

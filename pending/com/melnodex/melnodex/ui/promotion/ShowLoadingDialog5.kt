/*
 * Shows the fragment's loading dialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.promotion

import kotlin.jvm.internal.Lambda

private class ShowLoadingDialog5(
    private val fragment: PromotionFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.loadingDialog.show()
    }
}

/*
 * Zero-argument callback object that forwards each call to the wrapped cancel function.
 */
package com.melnodex.melnodex.ui.easyDeal

import kotlin.jvm.internal.Lambda

internal class ButtonConfirmOrCancelCancel(
    val cancel: () -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        cancel()
    }
}

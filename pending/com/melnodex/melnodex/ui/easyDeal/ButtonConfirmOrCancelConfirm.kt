/*
 * Zero-argument callback object that forwards each call to the wrapped confirm function.
 */
package com.melnodex.melnodex.ui.easyDeal

import kotlin.jvm.internal.Lambda

internal class ButtonConfirmOrCancelConfirm(
    val confirm: () -> Unit
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        confirm()
    }
}

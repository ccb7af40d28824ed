/*
 * A callback that does nothing, shared through a single stateless INSTANCE.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda

internal class BuySellFragmentShowErrorDialog2 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = BuySellFragmentShowErrorDialog2()
    }
}

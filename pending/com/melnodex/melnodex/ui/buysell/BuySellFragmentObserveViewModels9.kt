/*
 * Observer for order errors that takes no action, reused as one shared instance because it holds
 * no state.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda
import errors.OrderError

internal class BuySellFragmentObserveViewModels9 : Lambda<Unit>(1), (OrderError?) -> Unit {
    override fun invoke(error: OrderError?) {
        // The error is ignored here.
    }

    companion object {
        @JvmField
        val INSTANCE = BuySellFragmentObserveViewModels9()
    }
}

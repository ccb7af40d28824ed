/*
 * Reads back the special order that BuySellFragmentDirections stored under "order" for the cancel
 * confirmation.
 */
package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.SpecialOrders

/** The order the confirmation is about; [pair] is its pair. */
data class CancelOrderConfirmDialogArgs(val order: SpecialOrders) : NavArgs {
    val pair: CurrencyPairOnly? get() = order.pair

    companion object {
        /**
         * The cast throws if "order" is missing or holds another type.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CancelOrderConfirmDialogArgs(bundle.getSerializable("order") as SpecialOrders)
    }
}

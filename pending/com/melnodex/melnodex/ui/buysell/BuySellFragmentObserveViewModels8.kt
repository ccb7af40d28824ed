/*
 * Shows or hides the warning text according to an observed order error, using the fragment's
 * message lookup for the text.
 */
package com.melnodex.melnodex.ui.buysell

import android.view.View
import kotlin.jvm.internal.Lambda
import errors.OrderError

internal class BuySellFragmentObserveViewModels8(
    val fragment: BuySellFragment
) : Lambda<Unit>(1), (OrderError?) -> Unit {
    override fun invoke(error: OrderError?) {

        // A null message from getOrderErrorMessage sets the warning to GONE, so it takes no layout
        // space; otherwise the warning is made visible with that message.
        fragment.getOrderErrorMessage(error)?.let {
            fragment.binding.warningTextView.run {
                visibility = View.VISIBLE
                text = it
            }
        } ?: kotlin.run { fragment.binding.warningTextView.visibility = View.GONE }
    }
}

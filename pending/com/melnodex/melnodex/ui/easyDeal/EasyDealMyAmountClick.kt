/*
 * Handles a click on the user's amount. In buy mode it navigates to the rial deposit deep link.
 * Otherwise it goes to the deposit deep link with the selected pair's base currency id. The
 * fragment's NavController is used, so the fragment must be in a navigation host.
 */
package com.melnodex.melnodex.ui.easyDeal

import android.net.Uri
import androidx.navigation.fragment.findNavController
import easydeal.EasyDealState

internal class EasyDealMyAmountClick(
    private val state: EasyDealState,
    private val fragment: EasyDealFragment
) : () -> Unit {

    override fun invoke() {
        if (state.isBuy) {
            val navController = fragment.findNavController()
            navController.navigate(Uri.parse("sample-application://sample.example/currencies/rial_deposit"))
        } else {
            val navController = fragment.findNavController()
            // Falls back to currency id 1 when no pair is selected
            navController.navigate(
                Uri.parse("sample-application://sample.example/currencies/deposit/?currencyId=${state.currentpair?.base?.id ?: 1L}")
            )
        }
    }
}

/*
 * Fragment extension that navigates to the orders destination with arguments -1 and false, using
 * navigateSafely with the easyDealFragment id.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.navigateSafely
import easydeal.EasyDealDirections

fun EasyDealFragment.navigateToOrders() {
    findNavController().navigateSafely(
        EasyDealDirections.ToOrders(-1, false),
        R.id.easyDealFragment
    )
}

/*
 * Holds one composable lambda, created once and reused, that draws the add drawable as an icon
 * with the content description "Add".
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R

object ComposableSingletonsWithdrawAddressesScreen {

    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = "Add"
        )
    }

}

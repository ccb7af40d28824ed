package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R

/**
 * Untinted add icon; unlike the others, screen readers announce it as "Add".
 */
val PaymentIDTabLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.ic_add
        ), contentDescription = "Add"
    )
}

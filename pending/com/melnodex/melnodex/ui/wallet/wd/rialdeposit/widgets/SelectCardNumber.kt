package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R

/**
 * Same add icon as the empty-card slot, but tinted icon_2 rather than icon_1; null description
 * leaves it decorative.
 */
val SelectCardNumberLambda: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_add
            ), contentDescription = null,
            tint = colorResource(id = R.color.icon_2)
        )
    }

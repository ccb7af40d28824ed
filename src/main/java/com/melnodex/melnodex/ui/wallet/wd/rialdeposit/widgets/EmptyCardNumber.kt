/*
 * Defines a composable lambda that draws the add icon, tinted with icon_1 and without a content
 * description.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R

val EmptyCardNumberLambda: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_add
            ), contentDescription = null,
            tint = colorResource(id = R.color.icon_1)
        )
    }

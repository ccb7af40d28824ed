/*
 * Holds two composables: one renders nothing and the other renders BronzeCongratulations with
 * fixed inputs.
 */
package com.melnodex.melnodex.ui.promotion.bronze.bronzecomplete

import androidx.compose.runtime.Composable

@Suppress("UNUSED")
object BronzeCongratulationsScreenComposables {

    // Shared composable lambdas of the bronze congratulations screen
    val `lambda-1`: @Composable () -> Unit = {}

    /**
     * The callbacks do nothing and the limit list is empty, so no limits appear and clicks have no
     * effect.
     */
    val `lambda-2`: @Composable () -> Unit = {
        BronzeCongratulations(
            onCloseClicked = {},
            onGoGoldPromoClicked = {},
            onBankInfoClick = {},
            userLimitList = emptyList()
        )
    }
}

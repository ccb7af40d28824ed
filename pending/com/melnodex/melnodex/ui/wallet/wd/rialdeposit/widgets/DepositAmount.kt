package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import com.melnodex.melnodex.R
import config.AppConfig

// Currency symbol shown next to the deposit amount, toman or rial depending on the app setting.
val DepositAmountLambda: @Composable () -> Unit = {
    Text(
        text = if (AppConfig.isToman()) stringResource(id = R.string.toman_symbol) else stringResource(
            id = R.string.rial_symbol
        ),
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(
                    id = R.dimen.margin_normal
                )
            )
    )
}

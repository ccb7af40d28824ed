/*
 * Shows a global currency's 24h volume, market dominance and rank as three title/value rows in a
 * column, and draws nothing while the currency is null.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.GlobalCurrencyDetail as GlobalCurrency

@Composable
fun MarketStatus(currency: GlobalCurrency?) {
    currency?.let {
        Column {
            TitleAndValue(
                title = stringResource(id = R.string.label_24h_volume),
                value = stringResource(id = R.string.txt_with_dollar_sign_no_space, it.volume)
            )
            TitleAndValue(
                title = stringResource(id = R.string.label_market_dominance),
                value = it.marketDominance.toString(),
            )
            TitleAndValue(
                title = stringResource(id = R.string.rank),
                value = it.rank.toString()
            )
        }
    }
}

/*
 * Renders the volume and market cap for a period picked by a tab index that is read from a
 * LiveData. The index does two jobs: it chooses the period label shown in both titles and it
 * selects the entry of priceStats whose figures are shown, so the labels and the stats list must
 * follow the same order.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.GlobalCurrencyDetail as MarketCurrency

@Composable
fun PriceInfo(currency: MarketCurrency?, selectedTab: LiveData<Int>) {
    // observeAsState recomposes this function whenever the tab changes, and index 0 is used until
    // the first value arrives, so the daily figures appear first.
    val index = selectedTab.observeAsState(initial = 0).value
    val label = when (index) {
        0 -> stringResource(id = R.string.daily)
        1 -> stringResource(id = R.string.weekly)
        2 -> stringResource(id = R.string.monthly)
        // Nothing is drawn for tab index 3
        3 -> return
        else -> ""
    }
    // The same index picks the stats entry; for example, tab 1 reads priceStats[1] under the
    // weekly label.
    val item = currency!!.priceStats[index]
    Column(verticalArrangement = Arrangement.Top) {
        // The title is the volume label followed by the period label, wrapped by
        // label_in_parenthesis.
        TitleAndValue(title = "${stringResource(id = R.string.label_volume)} ${
            stringResource(
                id = R.string.label_in_parenthesis,
                label,
            )
        }",
            value = stringResource(
                id = R.string.txt_with_dollar_sign_no_space,
                item.volume,
            ),
            textInfo = stringResource(id = R.string.message_info_volume_24h))
        TitleAndValue(title = "${stringResource(id = R.string.label_market_cap)} ${
            stringResource(id = R.string.label_in_parenthesis, label)
        }",
            value = stringResource(
                id = R.string.txt_with_dollar_sign_no_space,
                item.marketCap
            ),
            textInfo = stringResource(id = R.string.message_info_market_cap))
    }
}

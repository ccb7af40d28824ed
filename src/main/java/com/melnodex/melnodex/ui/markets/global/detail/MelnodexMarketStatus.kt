package com.melnodex.melnodex.ui.markets.global.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import common.formatRial
import com.melnodex.melnodex.models.GlobalCurrencyDetail as MarketCurrency

@Composable
fun MelnodexMarketStatus(currency: MarketCurrency?) {
    // Nothing is drawn when the currency or its Melnodex stats are missing. This check is what the
    // non-null assertion below relies on.
    if (currency?.melnodexStats == null) return
    val data = currency.melnodexStats!!
    Column(verticalArrangement = Arrangement.Top) {
        TitleAndValue(title = stringResource(id = R.string.buy),
            value = formatRial(data.price),
            textInfo = stringResource(id = R.string.message_info_melnodex_rial_price))
        TitleAndValue(title = stringResource(id = R.string.label_quote_volume),
            value = formatRial(data.quoteVolume),
            textInfo = stringResource(id = R.string.message_info_melnodex_volume_24h))
    }
}

/*
 * Holds fixed composable lambdas for the market main screen: a search label and a search icon,
 * plus leading and trailing 16 dp spacers for lazy-list content.
 */
package com.melnodex.melnodex.ui.market.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

object ComposableSingletonsMarketMainScreen {
    val searchLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label_search),
            style = MaterialTheme.typography.body2,
        )
    }

    /**
     * The icon has no content description. It is an 18 dp image with 8 dp of horizontal padding on
     * each side.
     */
    val searchIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_market_search),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(18.dp),
        )
    }

    /**
     * The leading and trailing spacers are identical; each adds a 16 dp wide spacer item.
     */
    val leadingItemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(16.dp))
    }

    val trailingItemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(16.dp))
    }
}

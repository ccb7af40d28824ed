/*
 * Adds one market row per asset to a lazy list, and follows each row with a 1 dp divider in the
 * theme background color. Each row reads its selection from marketMainState.selectedIndex and its
 * pin state from pinnedPairs. Taps are passed to the caller's callbacks, either by row index or by
 * asset id.
 */
package com.melnodex.melnodex.ui.market.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.ui.market.main.view.MarketListItem
import nl.MarketAsset
import yo.MarketMainState

internal fun LazyListScope.marketItems(
    items: List<MarketAsset>,
    marketMainState: MarketMainState,
    pinnedPairs: List<Long>,
    onShowItemAction: (Int) -> Unit,
    onHideItemAction: () -> Unit,
    navigateToPairDetails: (Long) -> Unit,
    onItemPinnedClicked: (Int) -> Unit,
    onItemFavoriteClicked: (Long) -> Unit,
) {
    // A row counts as selected when its position equals selectedIndex, so selection follows the
    // position, not the asset, when the list changes.
    itemsIndexed(items) { index, asset ->
        MarketListItem(
            asset.symbol,
            asset.price.toString(),
            asset.volume.toString(),
            asset.changePercent,
            marketMainState.selectedIndex == index,
            pinnedPairs.contains(asset.id),
            asset.isFavorite,
            asset.baseCurrency,
            asset.quoteCurrency,
            asset.subtitle,
            remember(onShowItemAction, index) { { onShowItemAction(index) } },
            remember(onHideItemAction) { { onHideItemAction() } },
            { navigateToPairDetails(asset.id) },
            {
                // Pin and favorite taps call their own callback and then onHideItemAction. The pin
                // callback takes the id as an Int.
                onItemPinnedClicked(asset.id.toInt())
                onHideItemAction()
            },
            {
                onItemFavoriteClicked(asset.id)
                onHideItemAction()
            },
        )
        // Divider between list rows
        Spacer(
            Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
        )
    }
}

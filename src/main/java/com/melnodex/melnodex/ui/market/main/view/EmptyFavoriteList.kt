/*
 * Shows the empty state for the favorites list. It draws a full-size surface panel with rounded
 * top corners, a no-favorites message and a full-width add-pair button that calls addToFavorite.
 * Swipes on the panel go to onSwipeCategory as the Boolean that detectSwipe reports, so the
 * category can still be changed while the list is empty.
 */
package com.melnodex.melnodex.ui.market.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.extension.detectSwipe
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState
import marketdata.AssetItem as Asset

@Composable
fun EmptyFavoriteList(
    suggestionAssets: List<Asset>,
    selectedAssetIds: List<Long>,
    onAssetSelected: (Long) -> Unit,
    onSwipeCategory: (Boolean) -> Unit,
    addToFavorite: () -> Unit
) {
    // Background comes before padding, so the 8dp vertical inset sits inside the coloured rounded
    // panel rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colors.surface,
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.button_corner_radius_normal),
                    topEnd = dimensionResource(R.dimen.button_corner_radius_normal)
                )
            )
            .padding(vertical = 8.dp)
            .detectSwipe { onSwipeCategory(it) }
    ) {
        // The button is passed as MelnodexEmptyState's content lambda, so that component decides
        // where it sits relative to the message.
        MelnodexEmptyState(stringResource(R.string.msg_no_fav_pair)) {
            MelnodexButton(Modifier.fillMaxWidth(), stringResource(R.string.add_pair)) {
                // The click passes no asset id; the caller decides what adding a favorite means.
                addToFavorite()
            }
        }
    }
}

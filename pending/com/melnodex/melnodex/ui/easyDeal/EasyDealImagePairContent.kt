/*
 * Shows a pair icon at size 24 by passing iconUrl unchanged to ImageLoader.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.utils.ImageLoader

internal class EasyDealImagePairContent(
    private val iconUrl: String
) {

    @Composable
    fun Content() {
        ImageLoader(size = 24, url = iconUrl)
    }
}

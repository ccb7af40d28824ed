/*
 * Shows a full-width campaign image and passes the campaign's link to the callback when tapped.
 * The column records its own measured size in remembered state and hands that width to the image
 * helper, so the image is laid out again once the real width arrives.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCacheWithCustomHeight as setImageRatioByUrlWithCacheWithCustomHeight
import com.melnodex.melnodex.models.CampaignData

@Composable
fun CampaignView(campaign: CampaignData?, onCampaignClick: (String) -> Unit) {
    // A null campaign or link makes the click do nothing.
    val campaignItem = campaign

    // Starts at zero so the first composition uses the fallback width; onSizeChanged then writes
    // the real size, and that state change triggers a recomposition with it.
    var size by remember { mutableStateOf(IntSize.Zero) }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { campaignItem?.link?.let { onCampaignClick(it) } }
            .onSizeChanged {
                // Writing an equal size leaves the state value unchanged, so a stable layout does
                // not cause further recompositions.
                size = it
            }) {
        // Falls back to a fixed width until the first measurement is known
        val thisWidth = if (size.width == 0) 1000 else size.width

        // The width is in layout pixels, so a 1080-pixel-wide column passes 1080. The image URL
        // reaches the helper as null when there is no campaign.
        setImageRatioByUrlWithCacheWithCustomHeight(
            thisWidth,
            campaignItem?.imageUrl
        )
    }
}

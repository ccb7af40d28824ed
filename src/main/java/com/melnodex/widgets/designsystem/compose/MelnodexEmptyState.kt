/*
 * Shows a full-screen empty placeholder inside a padded column. Its upper part is weighted to fill
 * the leftover height and centers a fixed empty-list image with an optional message. Optional
 * button content sits below it, at the bottom.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.drawable as DrawableRes

@Composable
fun MelnodexEmptyState(
    message: String? = null,
    buttonContent: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = DimenRes.margin_normal))
    ) {
        // weight(1f) gives this column all the height not taken by buttonContent, which pushes
        // that content to the bottom edge; with no button, it fills the whole padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = DrawableRes.ic_empty_list),
                contentDescription = null,
            )

            // The 10 dp gap stays even when message is null, so the centered image then sits 5 dp
            // above the middle.
            Spacer(modifier = Modifier.height(10.dp))

            message?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        // Drawn only when supplied, directly under the weighted block.
        buttonContent?.invoke()
    }
}

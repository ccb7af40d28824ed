/*
 * Shows one full-width row with a fixed congratulation image on the left and the given title to
 * its right, both centred vertically.
 */
package com.melnodex.melnodex.ui.promotion.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.titleTextColor

@Composable
fun UserPerkStateView(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription makes accessibility services skip the image, so the title
        // text alone carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.bronze_congrat_done),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(9.dp))
        // Uses body1 with only its colour replaced by the theme's titleTextColor, keeping body1's
        // other text settings.
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.titleTextColor
            )
        )
    }
}

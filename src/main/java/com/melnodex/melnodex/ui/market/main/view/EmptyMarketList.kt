/*
 * Renders an empty market list as a single illustration centred in the full available area, and
 * forwards detectSwipe's Boolean to onSwipeCategory so categories can still be switched with no
 * items shown.
 */
package com.melnodex.melnodex.ui.market.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.extension.detectSwipe

@Composable
fun EmptyMarketList(onSwipeCategory: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .detectSwipe { onSwipeCategory(it) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painterResource(R.drawable.ic_empty_list), contentDescription = null)
    }
}

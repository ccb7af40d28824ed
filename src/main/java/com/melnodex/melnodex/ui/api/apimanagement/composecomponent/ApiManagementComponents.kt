/*
 * Provides two pieces of the API keys screen. One is a placeholder row that looks the same as
 * RectangleShimmer with its default modifier. The other is a top bar built on
 * AppBarWithBackButton.
 */
package com.melnodex.melnodex.ui.api.apimanagement.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton

/** A placeholder row of the API list while it loads (a plain box: nothing animates). */
@Composable
fun RectangellShimmer() {
    // The 16dp and 6dp padding comes before the height, so the 60dp colored box sits inside the
    // margins.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .height(60.dp)
            .background(colorResource(R.color.divider), RoundedCornerShape(5.dp))
    )
}

/** The API keys screen's bar: back, the title and the documentation. */
@Composable
fun ApiManagementTopBar(title: String, onBack: () -> Unit, onInfo: () -> Unit) {
    // Passes the title, the actions slot and the back callback to AppBarWithBackButton, in that
    // order.
    AppBarWithBackButton(
        { Text(title) },
        {
            IconButton(onClick = onInfo) {
                // The title_api_doc string is the icon's content description, so screen readers
                // can name the button.
                Icon(painterResource(R.drawable.ic_api_doc), stringResource(R.string.title_api_doc))
            }
        },
        onBack
    )
}

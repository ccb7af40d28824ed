package com.melnodex.widgets.designsystem.compose.utils

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The image at [url] (a currency's logo), [width] by [height] dp; nothing while there is no url. */
@Composable
fun LoadImage(width: Int, height: Int, url: String?) {
    AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(width.dp, height.dp))
}

/** The image at [url], [size] dp square, with [modifier] applied. */
@Composable
fun setImageByUrlWithModifier(modifier: Modifier, size: Int, url: String?) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier.size(size.dp))
}

/*
 * Draws a solid rounded placeholder bar. A caller can resize or reposition it through the
 * modifier.
 */
package com.melnodex.melnodex.ui.api.apimanagement.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

/** A placeholder bar shown while a list loads (a plain solid shape, not animated). */
@Composable
fun RectangleShimmer(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 6.dp)
        .height(60.dp)
) {
    // The background comes after the caller's modifier, so the padding stays uncolored. A caller
    // that passes its own modifier replaces the whole default and must set its own size.
    Box(modifier.background(colorResource(R.color.divider), RoundedCornerShape(5.dp)))
}

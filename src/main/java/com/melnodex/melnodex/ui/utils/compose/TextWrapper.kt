/*
 * Lays out caller content in a row centred vertically and, when given a drawable resource id,
 * appends a small trailing icon after it.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** [content] in a row, followed by the icon [endIcon] when there is one. */
@Composable
fun TextWrapper(modifier: Modifier = Modifier, endIcon: Int? = null, content: @Composable () -> Unit) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        content()
        // With a null endIcon nothing follows the content, not even the spacer, so the row is only
        // as wide as the content.
        if (endIcon != null) {
            Spacer(modifier = Modifier.width(5.dp))
            // A null contentDescription marks the icon as decorative for accessibility. It is
            // fixed at 16 dp and sits 5 dp after the content.
            Icon(painter = painterResource(id = endIcon), contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}

/*
 * Renders an optional placeholder in body1 type tinted gray_300, and draws nothing when the text
 * is null.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.melnodex.widgets.R.color as ColorRes

@Composable
internal fun TextFieldPlaceholder(placeHolderText: String?) {
    // An empty string still creates a Text; only null skips it.
    placeHolderText?.let {
        Text(
            text = placeHolderText,
            style = MaterialTheme.typography.body1.copy(color = colorResource(id = ColorRes.gray_300))
        )
    }
}

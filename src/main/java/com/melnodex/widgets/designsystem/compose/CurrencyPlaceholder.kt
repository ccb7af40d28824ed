/*
 * Placeholder content for a currency field. It emits a single Text only when placeHolderText is
 * non-null, using body2 with its color replaced by gray_300.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.melnodex.widgets.R.color as Colors

/**
 * Draws the optional placeholder in gray_300 over typography body2.
 */
internal class CurrencyPlaceholder(
    private val placeHolderText: String?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A null placeHolderText composes nothing, so the placeholder slot stays empty.
        placeHolderText?.let { text ->
            Text(
                text = text,
                style = MaterialTheme.typography.body2.copy(color = colorResource(Colors.gray_300)),
            )
        }
    }
}

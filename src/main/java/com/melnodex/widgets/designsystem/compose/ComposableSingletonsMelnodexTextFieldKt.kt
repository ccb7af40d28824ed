/*
 * Keeps one shared search icon lambda as a JVM field, so every text field that uses it gets the
 * same instance.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.drawable as DrawableRes

object ComposableSingletonsMelnodexTextFieldKt {
    /**
     * A null content description marks the icon as decorative, and its padding comes from the
     * margin_normal dimension resource.
     */
    @JvmField
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableRes.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(dimensionResource(id = DimenRes.margin_normal))
        )
    }
}

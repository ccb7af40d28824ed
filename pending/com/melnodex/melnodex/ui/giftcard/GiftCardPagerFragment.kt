package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R

/**
 * A null content description leaves this icon unannounced by accessibility services.
 */
internal val helpIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_help_outline),
        contentDescription = null
    )
}

package com.melnodex.melnodex.ui.promotion

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.melnodex.melnodex.R

// Full-width notice asking the user to turn off their VPN.
internal val vpnNoticeText: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.notice_for_turn_off_vpn),
        Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center
    )
}

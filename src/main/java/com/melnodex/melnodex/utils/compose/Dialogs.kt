/*
 * Shows a blocking loading dialog while the caller's flag is true and removes it once the flag
 * turns false.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.melnodex.melnodex.R

/** A dialog that covers the screen while a request runs (a still ring: nothing animates). */
@Composable
fun LoadingDialog(show: Boolean) {
    // Returning early takes the dialog out of composition, which closes it.
    if (!show) return
    // The empty dismiss handler ignores back presses and outside taps, so only show turning false
    // closes the dialog.
    Dialog(onDismissRequest = {}) {
        Column(
            Modifier
                .background(colorResource(R.color.color_base_background), RoundedCornerShape(5.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A progress of 0.75 draws three quarters of the ring.
            CircularProgressIndicator(progress = 0.75f, modifier = Modifier.size(32.dp))
        }
    }
}

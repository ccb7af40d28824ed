/*
 * Holds a lazy-list item body that adds 8 dp of vertical space, and the 8 dp spacer singleton
 * points to it.
 */
package com.melnodex.melnodex.ui.wallet.currency

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val spacer8DpItemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Heading for the EverySecondTimer sample, styled h6 with 16dp top padding.
 */
internal val CatalogTimerTextItem: @Composable (LazyItemScope.() -> Unit) =
    {
        Text("Timer..", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.h6)
    }

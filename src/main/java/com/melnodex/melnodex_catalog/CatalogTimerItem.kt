/*
 * Catalog entry that runs an EverySecondTimer with a remembered Boolean state starting true, the
 * fixed argument 6, sizes 188dp and 6dp, a gray_300 tint and the theme's secondary colour as
 * background; NoOpTimerFinishAction is passed as its finish handler.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.EverySecondTimer

internal val CatalogTimerItem: @Composable (LazyItemScope.() -> Unit) =
    {
      val timerState = remember { mutableStateOf(true) }
      val backgroundColor = MaterialTheme.colors.secondary
      val tintColor = colorResource(id = R.color.gray_300)
      EverySecondTimer(
        timerState,
        6,
        NoOpTimerFinishAction,
        188.dp,
        6.dp,
        tintColor,
        backgroundColor,
      )
    }

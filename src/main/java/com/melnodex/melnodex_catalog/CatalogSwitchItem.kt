/*
 * MelnodexSwitch sample whose checked value is a remembered state that starts as true.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.melnodex.widgets.designsystem.compose.MelnodexSwitch

internal val CatalogSwitchItem: @Composable (LazyItemScope.() -> Unit) =
    {
        val checkState = remember {
            mutableStateOf(true)
        }

        MelnodexSwitch(checkState.value)
            {
                // Writing the new value back is what makes the switch move; without it the switch
                // would stay checked.
                checkState.value = it
            }
    }

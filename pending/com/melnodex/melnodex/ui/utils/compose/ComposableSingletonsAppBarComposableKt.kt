/*
 * Keeps ready-made composable lambdas for app bar parts as fields of one internal object, so
 * callers reuse a single instance instead of building a new lambda on each use. Each field is a
 * mutable @JvmField var, so any code in the module can replace one and every later reader gets the
 * replacement.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal object ComposableSingletonsAppBarComposableKt {

    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Divider()
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = {
    }

    /**
     * Takes RowScope as receiver, so it fits a row-shaped content parameter while drawing nothing.
     */
    @JvmField
    var lambda_3: @Composable RowScope.() -> Unit = {
    }

    // Back arrow that points the right way for the current layout direction
    @JvmField
    var lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
                Icons.Filled.ArrowBack
            } else {
                // In right-to-left layouts the forward arrow is drawn, so the icon still points
                // toward the leading edge.
                Icons.Filled.ArrowForward
            },
            contentDescription = null
        )
    }

    @JvmField
    var lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
}

/*
 * Keeps one composable lambda in an object, so every lazy list that uses it shares the same
 * instance instead of building a new one each time.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMyOrdersFragment {
    // List item that only adds a small gap
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.q(5.dp))
    }
}

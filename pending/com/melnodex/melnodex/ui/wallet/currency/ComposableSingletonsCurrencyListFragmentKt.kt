/*
 * Exposes two lazy-list item lambdas, each drawing a fixed-height spacer, one of 8 dp and one of
 * 10 dp.
 */
package com.melnodex.melnodex.ui.wallet.currency

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCurrencyListFragmentKt {
    internal val spacer8DpItem: @Composable LazyItemScope.() -> Unit = spacer8DpItemContent

    internal val spacer10DpItem: @Composable LazyItemScope.() -> Unit = spacer10DpItemContent
}

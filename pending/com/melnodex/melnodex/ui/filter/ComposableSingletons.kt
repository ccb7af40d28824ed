/*
 * Keeps one composable lambda in a shared object so the same instance is reused; each call either
 * invokes D on the composer or draws a RectangleShimmer.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.foundation.layout.SizeKt

import com.melnodex.melnodex.ui.api.apimanagement.composecomponent.RectangleShimmer

import g1.d_2

internal object `ComposableSingletons$FilterDialogKt` {
    @JvmField
    var lambda_1: (d_2, Int, t1.d_2, Int) -> Unit = a2.b(
        1394825278,
        false,
        { _: d_2, _: Int, composer: t1.d_2, changed: Int ->
            if ((changed and 0x281) == 128 && composer.u()) {
                composer.D()
            } else {
                RectangleShimmer(SizeKt.i(f2.d_2.Companion_2, 50), composer, 6, 0)
            }
        }
    ) as (d_2, Int, t1.d_2, Int) -> Unit
}

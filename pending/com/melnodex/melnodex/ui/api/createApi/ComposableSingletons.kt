package com.melnodex.melnodex.ui.api.createApi

import a2.b_2
import f1.r_2
import t1.d_2

internal object ComposableSingletons {
    /**
     * Held once in this object, so every caller shares one lambda instance instead of building a
     * new one.
     */
    @JvmField
    var lambda_1: (r_2, d_2, Int) -> Unit = b_2.b(
        661788794, false
    ) { _: r_2, composer: d_2, changed: Int ->
        // Nothing to draw: skip the group when inputs are unchanged and skipping is allowed
        if (changed and 0x51 == 16 && composer.u()) {
            composer.D()
        }
    } as (r_2, d_2, Int) -> Unit
}

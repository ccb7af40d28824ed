/*
 * Hands each n_2 value it receives, together with the stored Measurer, to q_2.a.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.Measurer
import d3.n_2
import kotlin.jvm.internal.Lambda
import u3.q_2

class WalletsGirdItemInvoke1(private val measurer: Measurer) : Lambda<Unit>(1), Function1<n_2, Unit> {
    override fun invoke(semantics: n_2) {
        q_2.a(semantics, measurer)
    }
}

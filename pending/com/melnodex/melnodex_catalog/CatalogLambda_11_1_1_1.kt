/*
 * Boolean callback that stores each value it receives into switchON, replacing the previous value.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda
import t1.MutableState

internal class CatalogLambda_11_1_1_1(
    val switchON: MutableState<Boolean>
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        switchON.value = it
    }
}

/*
 * Int callback that writes each value it receives into the index state holder.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda
import t1.MutableState

internal class CatalogLambda_14_1_1_1(
    val index: MutableState<Int>
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        index.value = it
    }
}

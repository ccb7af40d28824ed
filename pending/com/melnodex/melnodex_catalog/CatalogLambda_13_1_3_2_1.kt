/*
 * Int callback that forwards each received tab index unchanged to onTabSelected2.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

internal class CatalogLambda_13_1_3_2_1(
    val onTabSelected2: (Int) -> Unit
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        onTabSelected2(it)
    }
}

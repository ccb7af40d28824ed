/*
 * Int callback that forwards each received tab index unchanged to onTabSelected.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

internal class CatalogLambda_13_1_3_1_1(
    val onTabSelected: (Int) -> Unit
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        onTabSelected(it)
    }
}

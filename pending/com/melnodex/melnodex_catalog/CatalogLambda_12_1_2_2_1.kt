/*
 * Int callback that hands every tab index it receives directly to onTabSelected.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

internal class CatalogLambda_12_1_2_2_1(
    val onTabSelected: (Int) -> Unit
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(it: Int) {
        onTabSelected(it)
    }
}

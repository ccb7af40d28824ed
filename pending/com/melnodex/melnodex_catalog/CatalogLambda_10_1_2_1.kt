/*
 * Callback with one Int argument that passes the selected index unchanged to onOptionSelected.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

internal class CatalogLambda_10_1_2_1(
    val onOptionSelected: (Int) -> Unit
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(selectedIndex: Int) {
        onOptionSelected(selectedIndex)
    }
}

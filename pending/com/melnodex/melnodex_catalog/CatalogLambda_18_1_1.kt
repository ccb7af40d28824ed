/*
 * Single shared String callback that discards its argument and has no effect.
 */
package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

internal object CatalogLambda_18_1_1 : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) = Unit
}

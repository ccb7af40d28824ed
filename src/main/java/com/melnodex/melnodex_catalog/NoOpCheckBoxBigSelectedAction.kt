/*
 * Boolean callback that ignores its argument and does nothing.
 */
package com.melnodex.melnodex_catalog

internal object NoOpCheckBoxBigSelectedAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}

package com.melnodex.melnodex_catalog

import kotlin.jvm.internal.Lambda

/**
 * Single shared no-argument action whose invoke returns Unit without any effect.
 */
internal object NoOpDisabledSmallButtonAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}

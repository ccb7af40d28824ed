/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.melnodex.melnodex_catalog

internal object NoOpTimerFinishAction : () -> Unit {
    override fun invoke() = Unit
}

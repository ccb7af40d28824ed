/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.internal.Lambda

internal object ActivationDialogNoop : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        // No-op
    }
}

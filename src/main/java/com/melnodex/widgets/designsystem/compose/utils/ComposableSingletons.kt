package com.melnodex.widgets.designsystem.compose.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {
    @Suppress("UNCHECKED_CAST")
    val emptyContent: (Composer, Int) -> Unit = composableLambdaInstance(-13020132, false, {
            composer: Composer, changed: Int ->
        // Empty content: only skips when nothing changed and skipping is allowed
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }) as (Composer, Int) -> Unit
}

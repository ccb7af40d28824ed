package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState
import kotlin.jvm.internal.Lambda

/**
 * Empty-state sample with the message "No card available"; its second argument is the shared
 * lambda_4 singleton.
 */
internal class `ComposableSingletons$CatalogKt$45` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MelnodexEmptyState("No card available", `ComposableSingletons$CatalogKt`.lambda_4, composer, 54, 0)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$45`()
    }
}

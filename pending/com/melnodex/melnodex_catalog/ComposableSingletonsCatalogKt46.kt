package com.melnodex.melnodex_catalog

import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Draws one Divider; every styling argument passed is zero or null.
 */
internal class `ComposableSingletons$CatalogKt$46` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$46`()
    }
}

package com.melnodex.melnodex_catalog

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import common.CommonStatics
import kotlin.jvm.internal.Lambda
import n1.z_2

/**
 * Heading "Checkbox.." for the checkbox samples; only the second padding value is 16, the other
 * three are 0.
 */
internal class `ComposableSingletons$CatalogKt$47` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a boxed
        // Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text("Checkbox..", CommonStatics.paddingWithDefaults(Modifier.Companion, 0.0f, 16f, 0.0f, 0.0f, 13), 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, z_2.INSTANCE.c(composer, 8).a(), composer,
                    54, 0, 32764)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$47`()
    }
}

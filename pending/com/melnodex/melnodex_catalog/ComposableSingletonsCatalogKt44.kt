package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import kotlin.jvm.internal.Lambda

/**
 * Catalog item for a SIMPLE button labelled "text button"; unlike the other button entries it
 * passes null instead of a ButtonSizeEnum value.
 */
internal class `ComposableSingletons$CatalogKt$44` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MelnodexButton(null, "text button", false, null, null, null, null, ButtonTypeEnum.SIMPLE, false, null,
                    `ComposableSingletons$CatalogKt$lambda_49$1$1`.INSTANCE, composer, 12582960, 6, 893)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$44`()
    }
}

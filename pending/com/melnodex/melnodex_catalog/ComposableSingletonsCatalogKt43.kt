package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import kotlin.jvm.internal.Lambda

/**
 * Catalog item for a small coloured button labelled "disable small"; it passes true as the ninth
 * argument, where the bordered entries pass false.
 */
internal class `ComposableSingletons$CatalogKt$43` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MelnodexButton(null, "disable small", false, null, null, null, ButtonSizeEnum.SMALL,
                    ButtonTypeEnum.COLORED, true, null, `ComposableSingletons$CatalogKt$lambda_48$1$1`.INSTANCE, composer,
                    114819120, 6, 573)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$43`()
    }
}

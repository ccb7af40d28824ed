package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import kotlin.jvm.internal.Lambda

/**
 * Catalog item for a big coloured button labelled "disable big"; it passes true as the ninth
 * argument, where the bordered entries pass false.
 */
internal class `ComposableSingletons$CatalogKt$41` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MelnodexButton(null, "disable big", false, null, null, null, ButtonSizeEnum.BIG, ButtonTypeEnum.COLORED,
                    true, null, `ComposableSingletons$CatalogKt$lambda_46$1$1`.INSTANCE, composer, 114819120, 6, 573)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$41`()
    }
}

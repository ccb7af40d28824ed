package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import kotlin.jvm.internal.Lambda

/**
 * Catalog item that draws a bordered, small button labelled "border small"; INSTANCE holds the
 * single shared copy.
 */
internal class `ComposableSingletons$CatalogKt$40` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a boxed
        // Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MelnodexButton(null, "border small", false, null, null, null, ButtonSizeEnum.SMALL,
                    ButtonTypeEnum.BORDERED, false, null, `ComposableSingletons$CatalogKt$lambda_45$1$1`.INSTANCE, composer,
                    14155824, 6, 829)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$40`()
    }
}

package com.melnodex.melnodex_catalog

import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.checkBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum
import kotlin.jvm.internal.Lambda

/**
 * BIG checkbox sample labelled "big selected checkbox" with the value true; its handler is the
 * shared lambda_52 singleton.
 */
internal class `ComposableSingletons$CatalogKt$48` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both casts throw ClassCastException unless the caller passes a Composer and a Number.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            checkBox("big selected checkbox", true, null, SelectableControllerSizeEnum.BIG,
                    `ComposableSingletons$CatalogKt$lambda_52$1$1`.INSTANCE, composer, 27702, 4)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$48`()
    }
}

package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import com.melnodex.widgets.designsystem.compose.checkBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

/**
 * Catalog entry showing a normal-size unchecked checkbox. The empty callback ignores taps, so it
 * always stays unchecked.
 */
internal object CatalogCheckBoxUnselectedItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            checkBox(
                "normal unselected checkbox",
                false,
                null,
                SelectableControllerSizeEnum.NORMAL,
                {},
                composer,
                27702, 4
            )
        }
    }
}

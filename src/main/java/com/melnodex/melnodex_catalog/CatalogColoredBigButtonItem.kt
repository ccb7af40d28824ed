/*
 * Catalog list entry that shows a BIG, COLORED MelnodexButton labelled "colored big"; its onClick
 * lambda is empty, so a tap changes no state.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

internal val CatalogColoredBigButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "colored big", buttonSize = ButtonSizeEnum.BIG, buttonType = ButtonTypeEnum.COLORED,
            onClick = {
            },
        )
    }

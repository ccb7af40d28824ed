/*
 * Catalog list entry that shows a SMALL COLORED MelnodexButton labelled "colored small"; its
 * onClick lambda is empty, so a tap changes no state here.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

internal val CatalogColoredSmallButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "colored small", buttonSize = ButtonSizeEnum.SMALL,
            buttonType = ButtonTypeEnum.COLORED,
            onClick = {
            },
        )
    }

package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Catalog item that draws a bordered, small button labelled "border small"; the click handler
 * does nothing.
 */
internal val CatalogBorderSmallButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "border small", buttonSize = ButtonSizeEnum.SMALL, buttonType = ButtonTypeEnum.BORDERED,
            onClick = NoOpBorderSmallButtonAction,
        )
    }

package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Catalog item that draws a bordered, normal-size button labelled "border normal"; the click
 * handler does nothing.
 */
internal val CatalogBorderNormalButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "border normal", buttonSize = ButtonSizeEnum.NORMAL, buttonType = ButtonTypeEnum.BORDERED,
            onClick = NoOpBorderNormalButtonAction,
        )
    }

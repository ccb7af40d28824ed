package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Catalog item for a small coloured button labelled "disable small", shown disabled.
 */
internal val CatalogDisabledSmallButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "disable small", buttonSize = ButtonSizeEnum.SMALL, buttonType = ButtonTypeEnum.COLORED,
            isDisabled = true,
            onClick = NoOpDisabledSmallButtonAction,
        )
    }

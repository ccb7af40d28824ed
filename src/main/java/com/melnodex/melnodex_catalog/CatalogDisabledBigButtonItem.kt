package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Catalog item for a big coloured button labelled "disable big", shown disabled.
 */
internal val CatalogDisabledBigButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "disable big", buttonSize = ButtonSizeEnum.BIG, buttonType = ButtonTypeEnum.COLORED,
            isDisabled = true,
            onClick = NoOpDisabledBigButtonAction,
        )
    }

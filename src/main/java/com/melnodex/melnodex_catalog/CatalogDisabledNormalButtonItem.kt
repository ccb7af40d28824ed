package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Catalog item for a normal-size coloured button labelled "disable normal", shown disabled.
 */
internal val CatalogDisabledNormalButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "disable normal", buttonSize = ButtonSizeEnum.NORMAL, buttonType = ButtonTypeEnum.COLORED,
            isDisabled = true,
            onClick = NoOpDisabledNormalButtonAction,
        )
    }

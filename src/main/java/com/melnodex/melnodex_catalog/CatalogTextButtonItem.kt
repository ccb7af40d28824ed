package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton

/**
 * Catalog item for a SIMPLE button labelled "text button"; unlike the other button entries it
 * keeps the default size.
 */
internal val CatalogTextButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "text button", buttonType = ButtonTypeEnum.SIMPLE,
            onClick = NoOpTextButtonAction,
        )
    }

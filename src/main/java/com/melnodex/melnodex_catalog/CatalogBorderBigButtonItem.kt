/*
 * Catalog list item showing the big bordered button variant; its click handler is empty.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

/**
 * Takes a LazyItemScope receiver, so it runs only as an item of a lazy list.
 */
internal val CatalogBorderBigButtonItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexButton(text = "border big", buttonSize = ButtonSizeEnum.BIG, buttonType = ButtonTypeEnum.BORDERED,
            onClick = {
            },
        )
    }

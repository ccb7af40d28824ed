package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

/**
 * BIG checkbox sample labelled "big selected checkbox" with the value true; its handler does
 * nothing.
 */
internal val CatalogCheckBoxBigSelectedItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexCheckBox("big selected checkbox", true, widgetSize = SelectableControllerSizeEnum.BIG, onClick = NoOpCheckBoxBigSelectedAction)
    }

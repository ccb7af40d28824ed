package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

/**
 * BIG checkbox sample labelled "big unselected checkbox" with the value false; its handler does
 * nothing.
 */
internal val CatalogCheckBoxBigUnselectedItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexCheckBox("big unselected checkbox", false, widgetSize = SelectableControllerSizeEnum.BIG, onClick = NoOpCheckBoxBigUnselectedAction)
    }

/*
 * Catalog entry showing a normal-size MelnodexCheckBox as unchecked; the flag is the constant
 * false and onClick is empty, so the shown state stays unchecked.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

internal val CatalogCheckBoxUnselectedItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexCheckBox("normal unselected checkbox", false, widgetSize = SelectableControllerSizeEnum.NORMAL, onClick = {})
    }

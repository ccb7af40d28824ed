/*
 * Catalog entry showing a normal-size MelnodexCheckBox as checked; the checked flag is the
 * constant true and onClick does nothing, so it stays checked.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

/**
 * Because true is passed as a literal rather than read from state, the checkbox is shown checked
 * on every composition.
 */
internal val CatalogCheckBoxSelectedItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexCheckBox("normal selected checkbox", true, widgetSize = SelectableControllerSizeEnum.NORMAL, onClick = {})
    }

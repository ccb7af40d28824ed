/*
 * Catalog entry that shows a NORMAL-size MelnodexDropDown over five items, A to E, with "D"
 * preselected; only A and C carry an image path. The Context read from LocalContext goes to
 * DropDownNormalToastAction, which handles each selection.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.utils.WidgetSizeEnum

/**
 * selectedText is used both as the fourth list entry and as the preselected value, so changing it
 * here keeps the two equal.
 */
internal val CatalogDropDownNormalItem: @Composable (LazyItemScope.() -> Unit) =
    {
        val context = LocalContext.current
        val selectedText = "D"
        MelnodexDropDown(
            listOf(DropDownItem("A", "exchange/img/coins/rb10.png"), DropDownItem("B"), DropDownItem("C", "exchange/img/coins/btc.png"), DropDownItem(selectedText), DropDownItem("E")),
            selectedText,
            // Each pick shows its title in a short toast.
            DropDownNormalToastAction(context),
            WidgetSizeEnum.NORMAL,
        )
    }

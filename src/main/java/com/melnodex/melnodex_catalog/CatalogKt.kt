package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

@Composable
fun Catalog() {
    // The catalog content is composed inside MelnodexTheme, so everything under it reads that
    // theme.
    MelnodexTheme(content = { CatalogPreview() })
}

/**
 * The bottom sheet and the snackbar are not shown here. The caller owns them and is told through
 * the two callbacks.
 */
@Composable
fun WidgetLists(
    onShowBottomSheetStateChanged: (Boolean) -> Unit,
    onShowSnackbarStateChanged: () -> Unit
) {
    // Applies 16dp of padding around the whole list and 16dp between neighbouring items, but not
    // before the first or after the last.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items have no keys, so each item's identity is its position. Inserting or removing an
        // item above the bottom-sheet button shifts which slot its remembered flag belongs to.
        // Display order follows call order.
        item(content = ComposableSingletonsCatalog3)
        item(content = ComposableSingletonsCatalog23)
        item(content = ComposableSingletonsCatalogKt45)
        item(content = CatalogNotFoundItem)
        item(content = ComposableSingletons_CatalogKt_67)
        item(content = ComposableSingletonsCatalog24)
        item(content = ComposableSingletonsCatalog25)
        item(content = ComposableSingletonsCatalog26)
        item(content = ComposableSingletonsCatalog27)
        item(content = ComposableSingletonsCatalog28)
        item(content = ComposableSingletonsCatalog29)
        item(content = ComposableSingletonsCatalog30)
        item(content = ComposableSingletonsCatalog31)
        item(content = ComposableSingletonsCatalog32)
        item(content = ComposableSingletonsCatalog33)
        item(content = ComposableSingletonsCatalog35)
        item(content = ComposableSingletonsCatalog36)
        item(content = ComposableSingletonsCatalog37)
        item(content = ComposableSingletonsCatalog38)
        item(content = ComposableSingletonsCatalogKt39)
        item(content = ComposableSingletonsCatalogKt40)
        item(content = ComposableSingletonsCatalogKt41)
        item(content = ComposableSingletonsCatalogKt42)
        item(content = ComposableSingletonsCatalogKt43)
        item(content = ComposableSingletonsCatalogKt44)
        item(content = ComposableSingletonsCatalogKt46)
        item(content = ComposableSingletonsCatalogKt47)
        item(content = ComposableSingletonsCatalogKt48)
        item(content = ComposableSingletonsCatalogKt49)
        item(content = CatalogCheckBoxSelectedItem)
        item(content = CatalogCheckBoxUnselectedItem)
        item(content = CatalogDividerItem)
        item(content = CatalogBadgeTextItem)
        item(content = CatalogBadgeItem)
        item(content = CatalogDividerItemTwo)
        item(content = ComposableSingletonsCatalogKt8)
        item(content = ComposableSingletonsCatalogKt9)
        item(content = ComposableSingletons_CatalogKt_7)
        item(content = ComposableSingletons_CatalogKt_62)
        item(content = ComposableSingletons_CatalogKt_63)
        item(content = ComposableSingletons_CatalogKt_64)
        item(content = ComposableSingletons_CatalogKt_65)
        item(content = ComposableSingletons_CatalogKt_66)
        item(content = ComposableSingletons_CatalogKt_68)
        item(content = ComposableSingletons_CatalogKt_69)
        item(content = ComposableSingletons_CatalogKt_70)
        item(content = ComposableSingletons_CatalogKt_71)
        item(content = ComposableSingletons_CatalogKt_72)
        item(content = ComposableSingletons_CatalogKt_73)
        item(content = ComposableSingletons_CatalogKt_74)
        item(content = ComposableSingletons_CatalogKt_75)
        item(content = ComposableSingletons_CatalogKt_76)
        item(content = ComposableSingletons_CatalogKt_77)
        item(content = ComposableSingletonsCatalogKt79)
        item(content = ComposableSingletons_CatalogKt_78)
        item(content = ComposableSingletonsCatalogKt80)
        item(content = CatalogTabsItem)
        item(content = CatalogTabSwitcherItem)
        item(content = CatalogDividerItemLast)
        item(content = CatalogActionTextItem)
        item(content = CatalogDialogState)
        // Only these two items use the parameters of WidgetLists. Every other item is a fixed,
        // parameterless composable.
        item {
            // The flag lives in this item only and changes only on click, so each click sets it
            // to true and reports true. The flag can drift from what the callback's
            // owner actually shows. Because it is plain remember, it can reset to false when the
            // item scrolls out and is disposed.
            var showBottomSheet by remember { mutableStateOf(false) }
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Click to open bottom sheet",
                buttonSize = ButtonSizeEnum.BIG,
                onClick = {
                    showBottomSheet = true
                    onShowBottomSheetStateChanged(showBottomSheet)
                }
            )
        }
        // No state is kept here, so every click calls the callback again. Whether repeated calls
        // stack or replace snackbars is up to the caller.
        item {
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Click to open snackbar",
                buttonSize = ButtonSizeEnum.BIG,
                onClick = { onShowSnackbarStateChanged() }
            )
        }
    }
}

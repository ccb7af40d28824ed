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
    MelnodexTheme(content = `ComposableSingletons$CatalogKt`.lambda_1)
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
        item(content = `ComposableSingletons$CatalogKt`.lambda_2)
        item(content = `ComposableSingletons$CatalogKt`.lambda_3)
        item(content = `ComposableSingletons$CatalogKt`.lambda_5)
        item(content = `ComposableSingletons$CatalogKt`.lambda_6)
        item(content = `ComposableSingletons$CatalogKt`.lambda_7)
        item(content = `ComposableSingletons$CatalogKt`.lambda_8)
        item(content = `ComposableSingletons$CatalogKt`.lambda_9)
        item(content = `ComposableSingletons$CatalogKt`.lambda_10)
        item(content = `ComposableSingletons$CatalogKt`.lambda_11)
        item(content = `ComposableSingletons$CatalogKt`.lambda_12)
        item(content = `ComposableSingletons$CatalogKt`.lambda_13)
        item(content = `ComposableSingletons$CatalogKt`.lambda_14)
        item(content = `ComposableSingletons$CatalogKt`.lambda_15)
        item(content = `ComposableSingletons$CatalogKt`.lambda_16)
        item(content = `ComposableSingletons$CatalogKt`.lambda_17)
        item(content = `ComposableSingletons$CatalogKt`.lambda_18)
        item(content = `ComposableSingletons$CatalogKt`.lambda_19)
        item(content = `ComposableSingletons$CatalogKt`.lambda_20)
        item(content = `ComposableSingletons$CatalogKt`.lambda_21)
        item(content = `ComposableSingletons$CatalogKt`.lambda_22)
        item(content = `ComposableSingletons$CatalogKt`.lambda_23)
        item(content = `ComposableSingletons$CatalogKt`.lambda_24)
        item(content = `ComposableSingletons$CatalogKt`.lambda_25)
        item(content = `ComposableSingletons$CatalogKt`.lambda_26)
        item(content = `ComposableSingletons$CatalogKt`.lambda_27)
        item(content = `ComposableSingletons$CatalogKt`.lambda_28)
        item(content = `ComposableSingletons$CatalogKt`.lambda_29)
        item(content = `ComposableSingletons$CatalogKt`.lambda_30)
        item(content = `ComposableSingletons$CatalogKt`.lambda_31)
        item(content = `ComposableSingletons$CatalogKt`.lambda_32)
        item(content = `ComposableSingletons$CatalogKt`.lambda_33)
        item(content = `ComposableSingletons$CatalogKt`.lambda_34)
        item(content = `ComposableSingletons$CatalogKt`.lambda_35)
        item(content = `ComposableSingletons$CatalogKt`.lambda_36)
        item(content = `ComposableSingletons$CatalogKt`.lambda_37)
        item(content = `ComposableSingletons$CatalogKt`.lambda_38)
        item(content = `ComposableSingletons$CatalogKt`.lambda_39)
        item(content = `ComposableSingletons$CatalogKt`.lambda_40)
        item(content = `ComposableSingletons$CatalogKt`.lambda_41)
        item(content = `ComposableSingletons$CatalogKt`.lambda_42)
        item(content = `ComposableSingletons$CatalogKt`.lambda_43)
        item(content = `ComposableSingletons$CatalogKt`.lambda_44)
        item(content = `ComposableSingletons$CatalogKt`.lambda_45)
        item(content = `ComposableSingletons$CatalogKt`.lambda_46)
        item(content = `ComposableSingletons$CatalogKt`.lambda_47)
        item(content = `ComposableSingletons$CatalogKt`.lambda_48)
        item(content = `ComposableSingletons$CatalogKt`.lambda_49)
        item(content = `ComposableSingletons$CatalogKt`.lambda_50)
        item(content = `ComposableSingletons$CatalogKt`.lambda_51)
        item(content = `ComposableSingletons$CatalogKt`.lambda_52)
        item(content = `ComposableSingletons$CatalogKt`.lambda_53)
        item(content = `ComposableSingletons$CatalogKt`.lambda_54)
        item(content = `ComposableSingletons$CatalogKt`.lambda_55)
        item(content = `ComposableSingletons$CatalogKt`.lambda_56)
        item(content = `ComposableSingletons$CatalogKt`.lambda_57)
        item(content = `ComposableSingletons$CatalogKt`.lambda_59)
        item(content = `ComposableSingletons$CatalogKt`.lambda_60)
        item(content = `ComposableSingletons$CatalogKt`.lambda_61)
        item(content = `ComposableSingletons$CatalogKt`.lambda_63)
        // Only these two items use the parameters of WidgetLists. Every other item is a fixed,
        // parameterless composable.
        item {
            // The flag lives in this item only and changes only on click, so each click reports
            // the opposite of the last value sent. The flag can drift from what the callback's
            // owner actually shows. Because it is plain remember, it can reset to false when the
            // item scrolls out and is disposed.
            var showBottomSheet by remember { mutableStateOf(false) }
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                textButton = "Click to open bottom sheet",
                buttonSizeEnum = ButtonSizeEnum.BIG,
                onClick = {
                    showBottomSheet = !showBottomSheet
                    onShowBottomSheetStateChanged(showBottomSheet)
                }
            )
        }
        // No state is kept here, so every click calls the callback again. Whether repeated calls
        // stack or replace snackbars is up to the caller.
        item {
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                textButton = "Click to open snackbar",
                buttonSizeEnum = ButtonSizeEnum.BIG,
                onClick = { onShowSnackbarStateChanged() }
            )
        }
        item(content = `ComposableSingletons$CatalogKt`.lambda_64)
        item(content = `ComposableSingletons$CatalogKt`.lambda_65)
        item(content = `ComposableSingletons$CatalogKt`.lambda_66)
        item(content = `ComposableSingletons$CatalogKt`.lambda_67)
        item(content = `ComposableSingletons$CatalogKt`.lambda_68)
        item(content = `ComposableSingletons$CatalogKt`.lambda_69)
        item(content = `ComposableSingletons$CatalogKt`.lambda_70)
        item(content = `ComposableSingletons$CatalogKt`.lambda_71)
        item(content = `ComposableSingletons$CatalogKt`.lambda_72)
        item(content = `ComposableSingletons$CatalogKt`.lambda_73)
        item(content = `ComposableSingletons$CatalogKt`.lambda_74)
        item(content = `ComposableSingletons$CatalogKt`.lambda_75)
        item(content = `ComposableSingletons$CatalogKt`.lambda_76)
        item(content = `ComposableSingletons$CatalogKt`.lambda_77)
        item(content = `ComposableSingletons$CatalogKt`.lambda_78)
        item(content = `ComposableSingletons$CatalogKt`.lambda_79)
        item(content = `ComposableSingletons$CatalogKt`.lambda_80)
    }
}

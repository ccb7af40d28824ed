/*
 * Builds a scrollable catalog screen that shows the design-system widgets one below another.
 * Catalog is the themed entry point and hands rendering to CatalogPreview. WidgetLists stacks
 * prebuilt item blocks in a fixed order inside a LazyColumn, mostly as heading, examples, then
 * divider. Its last two items are buttons that pass clicks up through the caller's two callbacks,
 * so the caller decides what is actually shown.
 */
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

/**
 * Takes no parameters and holds no state of its own, so what CatalogPreview renders is the whole
 * catalog output.
 */
@Composable
fun Catalog() {
    // The catalog content is composed inside MelnodexTheme, so everything under it reads that
    // theme.
    MelnodexTheme(content = { CatalogPreview() })
}

/**
 * This list never shows a bottom sheet or snackbar itself; it only reports button clicks, so the
 * caller must host both and react to the callbacks.
 */
@Composable
fun WidgetLists(
    onShowBottomSheetStateChanged: (Boolean) -> Unit,
    onShowSnackbarStateChanged: () -> Unit
) {
    // Only items near the viewport are composed; every item gets a 16 dp gap and the content a 16
    // dp inset, so section breaks come from the divider items rather than extra spacing.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each Catalog value is passed as the item's content lambda, so it must be a composable
        // LazyItemScope extension with no arguments; no keys are given, so items are identified by
        // position and this call order is exactly the on-screen order.
        item(content = CatalogSwitchItem)
        item(content = CatalogEmptyStatesTextItem)
        item(content = CatalogEmptyStateItem)
        item(content = CatalogNotFoundItem)
        item(content = CatalogNoItemInListItem)
        item(content = CatalogDualButtonsItem)
        item(content = CatalogEmptyStatesDividerItem)
        item(content = CatalogStepIndicatorTextItem)
        item(content = CatalogStepIndicatorItem)
        item(content = CatalogStepIndicatorDividerItem)
        item(content = CatalogChangePercentTextItem)
        item(content = CatalogPositiveChangePercentItem)
        item(content = CatalogNegativeChangePercentItem)
        item(content = CatalogChangePercentDividerItem)
        item(content = CatalogButtonsTextItem)
        item(content = CatalogColoredBigButtonItem)
        item(content = CatalogColoredNormalButtonItem)
        item(content = CatalogColoredSmallButtonItem)
        item(content = CatalogBorderBigButtonItem)
        item(content = CatalogBorderNormalButtonItem)
        item(content = CatalogBorderSmallButtonItem)
        item(content = CatalogDisabledBigButtonItem)
        item(content = CatalogDisabledNormalButtonItem)
        item(content = CatalogDisabledSmallButtonItem)
        item(content = CatalogTextButtonItem)
        item(content = CatalogButtonsDividerItem)
        item(content = CatalogCheckBoxTextItem)
        item(content = CatalogCheckBoxBigSelectedItem)
        item(content = CatalogCheckBoxBigUnselectedItem)
        item(content = CatalogCheckBoxSelectedItem)
        item(content = CatalogCheckBoxUnselectedItem)
        item(content = CatalogDividerItem)
        item(content = CatalogBadgeTextItem)
        item(content = CatalogBadgeItem)
        item(content = CatalogDividerItemTwo)
        item(content = CatalogInputsTextItem)
        item(content = CatalogSearchInputItem)
        item(content = CatalogInputsDividerItem)
        item(content = CatalogDropDownTextItem)
        item(content = CatalogDropDownBigItem)
        item(content = CatalogDropDownNormalItem)
        item(content = CatalogDropDownSmallItem)
        item(content = CatalogDropDownDividerItem)
        item(content = CatalogHintsTextItem)
        item(content = CatalogSuccessHintItem)
        item(content = CatalogErrorHintItem)
        item(content = CatalogInfoHintItem)
        item(content = CatalogWarningHintItem)
        item(content = CatalogHintsDividerItem)
        item(content = CatalogLinearProgressBarTextItem)
        item(content = CatalogLinearProgressBarItem)
        item(content = CatalogLinearProgressBarDividerItem)
        item(content = CatalogTimerTextItem)
        item(content = CatalogTimerItem)
        item(content = CatalogTimerDividerItem)
        item(content = CatalogControllersTextItem)
        item(content = CatalogTabsItem)
        item(content = CatalogTabSwitcherItem)
        item(content = CatalogDividerItemLast)
        item(content = CatalogActionTextItem)
        item(content = CatalogDialogState)
        // The two action buttons are written inline because they need this function's callback
        // parameters, which the shared item values cannot reach.
        item {
            // The flag lives in this item only and changes only on click, so each click sets it
            // to true and reports true. The flag can drift from what the callback's
            // owner actually shows. Because it is plain remember, it can reset to false when the
            // item scrolls out and is disposed.
            var showBottomSheet by remember { mutableStateOf(false) }
            // Full width with the BIG size, so it matches the other large catalog buttons.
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
        // The snackbar callback takes no argument, so no local flag is kept here and each click is
        // simply forwarded.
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

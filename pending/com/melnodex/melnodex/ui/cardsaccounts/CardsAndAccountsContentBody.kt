/*
 * Builds the cards-and-accounts screen as a column holding an app bar, a tab row and the
 * fragment's paged tab content. The tab row and the pager share pagerState: tapping a tab scrolls
 * the pager to that tab's index inside coroutineScope. The sheet type and sheet state are handed
 * down so that the app bar and the tab content can both open the bottom sheet. Because invoke is
 * composable, it can only be called from inside a composition.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.utils.BottomSheetType
import com.melnodex.widgets.designsystem.compose.MelnodexTab
import com.melnodex.widgets.designsystem.utils.TabSizeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
data class CardsAndAccountsContentBody(
    private val navigateUp: () -> Unit,
    private val tabs: List<String>,
    private val selectedTab: Int,
    private val fragment: CardsAndAccountsFragment,
    private val pagerState: PagerState,
    private val modalSheetType: MutableState<BottomSheetType>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize().background(color = colorResource(id = R.color.color_base_background)),
            verticalArrangement = Arrangement.Top
        ) {
            // navigateUpAction is remembered with navigateUp as its key, so the same wrapper is
            // reused until that callback changes, while showSheetAction is rebuilt on every
            // recomposition.
            AppBar(
                remember(navigateUp) { navigateUpAction(navigateUp) },
                showSheetAction(coroutineScope, modalSheetType, modalSheetState)
            )

            // The highlighted tab is the passed selectedTab; a click only scrolls the pager and
            // does not change that value here.
            MelnodexTab(
                list = tabs,
                selected = selectedTab,
                sizeEnum = TabSizeEnum.BIG,
                selectedColor = colorResource(id = R.color.toolbar_color),
                onCLick = {
                    coroutineScope.launch {
                        // scrollToPage is a suspend call, so it runs in a launched coroutine, and
                        // it jumps to the page without animating.
                        pagerState.scrollToPage(it)
                    }
                }
            )

            // pages equals tabs.size, so each tab index maps to exactly one page; for example,
            // three tabs give pages 0 to 2.
            fragment.TabContent(
                pagerState,
                pages = tabs.size,
                expandModal = {
                    coroutineScope.launch {
                        // The sheet animates straight to Expanded rather than stopping at the
                        // half-expanded state.
                        modalSheetState.animateTo(ModalBottomSheetValue.Expanded)
                    }
                },
                modalSheetType
            )
        }
    }
}

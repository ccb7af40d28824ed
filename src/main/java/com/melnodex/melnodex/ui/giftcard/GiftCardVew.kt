/*
 * Draws a tab row of gift card categories that stays in step with a pager. The selected tab is
 * read from pagerState.currentPage, and tapping a tab animates the pager to that index, which then
 * moves the selection. The indicator follows the pager's scroll through pagerTabIndicatorOffset.
 * Tabs follow the order of the categories list, so list index i must match pager page i.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.melnodex.melnodex.R
import kotlinx.coroutines.launch

@OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
@Composable
fun GiftCardCategoryTabs(
    modifier: Modifier = Modifier,
    categories: List<GiftCardPagerCategory> = listOf(
        GiftCardPagerCategory.CREATE_CARD,
        GiftCardPagerCategory.RECEIVE_CARD,
        GiftCardPagerCategory.HISTORY_CARD
    ),
    pagerState: PagerState
) {

    // The selection is read from the pager on each recomposition rather than stored here. Swiping
    // and tapping therefore always agree.
    val selectedIndex = pagerState.currentPage
    // animateScrollToPage suspends, so the click handler needs a coroutine scope tied to this
    // composable.
    val coroutineScope = rememberCoroutineScope()

    androidx.compose.material.TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                Modifier
                    .pagerTabIndicatorOffset(pagerState, tabPositions)
                    .padding(horizontal = 24.dp)
                    .border(2.dp, MaterialTheme.colors.primary, CircleShape)
                    .height(2.dp)
            )
        }

    ) {
        // Each category becomes one tab labelled by its redId string. The label's color switches
        // between the text_primary and text_secondary resources based on selection.
        categories.forEachIndexed { index, category ->
            Tab(
                selected = index == selectedIndex,
                onClick = {
                    coroutineScope.launch {
                        // onClick does not set the selection itself. Once the pager reaches the
                        // page, currentPage changes and recomposition moves the highlight.
                        pagerState.animateScrollToPage(
                            index
                        )
                    }
                },
                text = {
                    Text(
                        text = stringResource(id = category.redId),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(
                            color = colorResource(id = if (index == selectedIndex) R.color.text_primary else R.color.text_secondary)
                        )
                    )
                },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = LocalContentColor.current
            )
        }
    }
}

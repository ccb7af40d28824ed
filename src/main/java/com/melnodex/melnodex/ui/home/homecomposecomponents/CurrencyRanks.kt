/*
 * Builds the home-screen ranking section: a two-page swipeable strip of trending pairs with a dot
 * indicator, a scrollable row of four category tabs, and a vertical list of pairs for the chosen
 * tab. RankingScreen ties these together. The pager and its indicator share one PagerState. The
 * selected tab lives in a LiveData that RankingScreen and every TabButton observe. A tab tap only
 * calls setCurrentTab, so the shown list changes once the caller updates that LiveData. Every row
 * and trend cell reports the pair's id through onItemClicked, and tab ids 0 to 3 must agree
 * between Tabs and RankingScreen.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.ui.home.CurrencyRankingPagerCategory
import com.melnodex.widgets.designsystem.compose.ChangePercentLabel
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrl as setImageRatioByUrl
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource as fontSizeResource
import formatting.format
import formatting.formatWithScale
import formatting.formatWithSymbol
import java.util.Locale

/**
 * Composes one row per pair in list order and passes the same isVolume flag to each. It uses
 * forEach, not a lazy list, so every row is composed at once. An empty list leaves only the padded
 * surface column.
 */
@Composable
fun RankingCurrencyList(
    list: List<CurrencyPair>,
    onItemClicked: (Long) -> Unit,
    isVolume: Boolean = false,
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .padding(top = 16.dp)
        .background(MaterialTheme.colors.surface),
    verticalArrangement = Arrangement.Top
) {
    list.forEach {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RankingCurrencyListItem(
                currency = it,
                onItemClicked = onItemClicked,
                isVolume = isVolume
            )
        }
    }
}

/**
 * Shows the icon, name and symbol on the left and the price plus a change label or volume on the
 * right, with SpaceBetween pushing the two groups apart. The whole padded row is clickable and
 * reports currency.id.
 */
@Composable
fun RankingCurrencyListItem(
    currency: CurrencyPair,
    onItemClicked: (Long) -> Unit,
    isVolume: Boolean = false
) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClicked.invoke(currency.id) }
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_normal),
                vertical = dimensionResource(R.dimen.margin_small)
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The border and the Surface use the same rounded shape, so the divider outline
            // follows the clipped icon edge.
            Surface(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.divider),
                        shape = RoundedCornerShape(50.dp)
                    ),
                shape = RoundedCornerShape(50.dp)
            ) {
                // Width and height come from the same dimension, so the icon is square. The
                // dimension's dp number is truncated to Int, not converted to pixels.
                setImageRatioByUrl(
                    width = dimensionResource(R.dimen.size_icon_large_32).value.toInt(),
                    height = dimensionResource(R.dimen.size_icon_large_32).value.toInt(),
                    url = currency.base.iconUrl
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_small)))
            Column(horizontalAlignment = Alignment.Start) {
                // A null name falls back to an empty string, so the text line keeps its place.
                Text(
                    text = currency.base.name ?: "",
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Locale.ROOT keeps the uppercasing the same whatever the device locale is, for
                // example for the letter i under a Turkish locale.
                Text(
                    text = currency.base.symbol.uppercase(Locale.ROOT),
                    fontSize = 11.sp,
                    style = MaterialTheme.typography.caption.copy(
                        color = colorResource(id = R.color.text_secondary)
                    )
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // Shows the buy price together with the uppercased quote symbol.
            Text(
                text = currency.buy.formatWithSymbol(
                    currency.quote.symbol.uppercase(Locale.ROOT),
                    -1
                ),
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.Medium,
                // prices are always laid out left to right
                style = MaterialTheme.typography.body2.copy(textDirection = TextDirection.Ltr)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Non-volume lists show the change percent, and missing stats count as 0. The volume
            // list shows stats.quoteVolume instead, and that value may be null when it reaches
            // formatWithScale.
            if (!isVolume) ChangePercentLabel(
                percent = (currency.stats?.changePercent ?: 0f),
                backgroundAlpha = 1f
            )
            else {
                Text(
                    text = currency.stats?.quoteVolume.formatWithScale(0),
                    color = colorResource(R.color.text_secondary),
                    style = MaterialTheme.typography.body2
                        .copy(textDirection = TextDirection.Ltr)
                        .copy(
                            fontSize = fontSizeResource(R.dimen.textSize_medium),
                            fontWeight = FontWeight.Medium
                        )
                )
            }
        }
    }

@ExperimentalPagerApi
@Composable
fun RankingScreen(
    gainersList: List<CurrencyPair>,
    losersList: List<CurrencyPair>,
    topVolume: List<CurrencyPair>,
    trends: List<CurrencyPair>,
    newestList: List<CurrencyPair>,
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit,
    onItemClicked: (Long) -> Unit
) {
    // The pager opens on page 1, the second trend page, not on page 0.
    val pagerState = rememberPagerState(1)
    // Until selectedTab holds a value, tab 0 (gainers) is treated as selected.
    val tab by selectedTab.observeAsState(initial = 0)
    Column(modifier = Modifier
        .padding(
            vertical = dimensionResource(id = R.dimen.margin_small),
        )) {
        // The pager gets the same pagerState as the indicator below it, so the active dot follows
        // swipes.
        TrendsListCategory(pagerState, trends, onItemClicked)
        HorizontalPagerIndicator(
            pagerState,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 10.dp, bottom = dimensionResource(id = R.dimen.margin_tiny)),
            activeColor = colorResource(id = R.color.color_primary),
            inactiveColor = colorResource(id = R.color.inactive_indicator_background),
            indicatorWidth = 8.dp,
            indicatorHeight = 8.dp
        )
        Tabs(selectedTab, setCurrentTab)
        Column {
            // Tabs 0 to 3 match the ids in Tabs. Any other value shows no list. Only topVolume
            // passes isVolume = true, so only that list shows volume instead of the change label.
            when (tab) {
                0 -> RankingCurrencyList(gainersList, onItemClicked)
                1 -> RankingCurrencyList(losersList, onItemClicked)
                2 -> RankingCurrencyList(newestList, onItemClicked)
                3 -> RankingCurrencyList(topVolume, onItemClicked, true)
            }
        }
    }
}

/**
 * Each button observes selectedTab itself and counts as selected when the value equals tabId. A
 * click only calls setCurrentTab, so the highlight moves after the LiveData changes.
 */
@Composable
fun TabButton(
    modifier: Modifier = Modifier,
    tabId: Int,
    title: String,
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit,
) {
    val tab by selectedTab.observeAsState(initial = 0)
    val isSelected = tab == tabId
    // The border is removed, and the only visual difference is the fill: primary colour when
    // selected, transparent otherwise.
    OutlinedButton(
        onClick = { setCurrentTab(tabId) },
        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_small)),
        border = null,
        colors =
        if (isSelected) ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary) else
            ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(12.dp, 0.dp, 12.dp, 0.dp),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.caption.copy(
                color = if (isSelected) colorResource(id = R.color.color_black)
                else colorResource(id = R.color.gray_900),
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * The row scrolls horizontally so all four buttons stay reachable on narrow screens. The top
 * padding comes before background, so the rounded background starts below that gap. The horizontal
 * padding comes after it and insets the buttons inside the background.
 */
@Composable
fun Tabs(
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState())
        .padding(top = dimensionResource(id = R.dimen.margin_normal))
        .background(
            MaterialTheme.colors.background,
            RoundedCornerShape(dimensionResource(R.dimen.margin_small))
        )
        .padding(horizontal = dimensionResource(id = R.dimen.margin_normal)),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // The order and ids here (positive, negative, newest, volume) must match the when branches in
    // RankingScreen.
    TabButton(
        tabId = 0,
        title = stringResource(id = CurrencyRankingPagerCategory.MOST_POSITIVE.getRedId()),
        selectedTab = selectedTab,
        setCurrentTab = setCurrentTab
    )
    TabButton(
        tabId = 1,
        title = stringResource(id = CurrencyRankingPagerCategory.MOST_NEGATIVE.getRedId()),
        selectedTab = selectedTab,
        setCurrentTab = setCurrentTab
    )
    TabButton(
        tabId = 2,
        title = stringResource(id = CurrencyRankingPagerCategory.NEWEST_LIST.getRedId()),
        selectedTab = selectedTab,
        setCurrentTab = setCurrentTab
    )
    TabButton(
        tabId = 3,
        title = stringResource(id = CurrencyRankingPagerCategory.MOST_VOLUME.getRedId()),
        selectedTab = selectedTab,
        setCurrentTab = setCurrentTab
    )
}

/**
 * Puts every given pair into one row with no scrolling. Each cell takes an equal share of the
 * width, so more items make narrower cells.
 */
@Composable
fun TrendCurrencyList(
    list: List<CurrencyPair>,
    onItemClicked: (Long) -> Unit
) = Row(
    modifier = Modifier.fillMaxWidth()
) {
    list.forEach {
        TrendListItem(item = it, onItemClicked = onItemClicked)
    }
}

/**
 * The RowScope receiver is what makes weight(1f) available. That gives each cell an equal width
 * and makes the full cell area clickable.
 */
@Composable
fun RowScope.TrendListItem(
    item: CurrencyPair,
    onItemClicked: (Long) -> Unit,
) =
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable { onItemClicked.invoke(item.id) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A base of "btc" and a quote of "usdt" give "BTC/USDT".
        val pairSymbol =
            item.base.symbol.uppercase(Locale.ROOT) + "/" + item.quote.symbol.uppercase(
                Locale.ROOT
            )
        val changePercent = item.stats?.changePercent ?: 0f
        // A change of zero or more uses the positive colour. When stats are missing, the change
        // falls back to 0f, so the price is coloured positive.
        val textColor =
            if (changePercent >= 0f) colorResource(id = R.color.positive)
            else colorResource(id = R.color.negative)
        Text(text = pairSymbol, style = MaterialTheme.typography.getDefaultTextStyle())
        Text(
            text = item.buy.format(),
            style = MaterialTheme.typography.getDefaultTextStyle().copy(color = textColor)
        )
        // backgroundAlpha 0f shows the label without a visible background, unlike the list rows,
        // which use 1f.
        ChangePercentLabel(
            percent = item.stats?.changePercent ?: 0f,
            backgroundAlpha = 0f
        )
    }

@ExperimentalPagerApi
@Composable
fun TrendsListCategory(
    state: PagerState,
    list: List<CurrencyPair>,
    onItemClicked: (Long) -> Unit
) {
    // There are always two pages. When the list has fewer than six items, the page content is
    // skipped, so both pages render empty.
    HorizontalPager(
        count = 2,
        modifier = Modifier.fillMaxWidth(),
        state = state
    ) { page ->
        if (list.size >= 6)
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_small)),
                horizontalAlignment = Alignment.CenterHorizontally) {
                when (page) {
                    // Page 0 takes items 0 to 2. Page 1 takes everything from index 3 to the end,
                    // so six items give three per page, and nine items put six on page 1 in a
                    // single row.
                    0 -> TrendCurrencyList(list.subList(0, 3), onItemClicked)
                    1 -> TrendCurrencyList(list.subList(3, list.lastIndex + 1), onItemClicked)
                }
            }
    }
}

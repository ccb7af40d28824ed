/*
 * Renders the top part of a detail screen for one global currency: a header with icon, name,
 * prices and change percent, a lowest-to-highest price bar, four period tabs, a buy/sell button
 * and an embedded chart, plus a standalone converter button and title text. GlobalMarketDetailTop
 * places these parts in order and passes the same LiveData<Int> tab index to each. The change
 * label, price bar, tab buttons and chart each observe that index on their own, reading 0 until it
 * emits. No part writes the index: a tab click only calls setCurrentTab, so whoever owns the
 * LiveData must post the new value before anything changes. The chart is an Android WebView loaded
 * with HTML built from the symbol, the period's date range, the theme and the view's size in dp.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.widgets.designsystem.compose.ChangePercentLabel
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.utils.DisplayUtils
import formatting.toFormattedAmount
import formatting.toFormattedNumber
import formatting.toFormattedPrice
import com.melnodex.melnodex.models.GlobalCurrencyDetail
import theme.getTradingViewTheme

/**
 * Header laid out with ConstraintLayout references rather than nested rows. The icon spans from
 * the top of the name down to the bottom of the BTC price line, and every text line starts at the
 * icon's end edge.
 */
@Composable
private fun TopInfo(
    currency: GlobalCurrencyDetail,
    selectedTab: LiveData<Int>
) {
    ConstraintLayout {
        // Destructuring createRefs gives one reference per child. Adding a child to the layout
        // means adding a name here too.
        val (icon, name, symbol, usdPrice, pricePercent, btcPrice) = createRefs()
        val margin_16 = dimensionResource(id = R.dimen.margin_normal)
        val margin_12 = dimensionResource(id = R.dimen.margin_xsmall)
        val margin_8 = dimensionResource(id = R.dimen.margin_small)

        SetImageByUrl(
            Modifier
                .padding(end = dimensionResource(id = R.dimen.margin_normal_20))
                .constrainAs(icon) {
                    // Tying the icon between the first and last text lines centres it vertically
                    // against the whole text block.
                    top.linkTo(name.top)
                    bottom.linkTo(btcPrice.bottom)
                    start.linkTo(parent.start)
                },
            45,
            currency.iconUrl,
        )

        Text(
            modifier = Modifier.constrainAs(name) {
                top.linkTo(parent.top)
                start.linkTo(icon.end)
            },
            text = currency.name,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = currency.symbol.uppercase(),
            modifier = Modifier
                .background(
                    colorResource(id = R.color.colorless_gray),
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin5dp))
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.padding_small),
                    vertical = dimensionResource(id = R.dimen.padding_less_than_tiny)
                )
                .constrainAs(symbol) {
                    // The symbol badge is aligned to the name by baseline, not by top, so the two
                    // texts sit on one line even though their font sizes differ.
                    baseline.linkTo(name.baseline)
                    start.linkTo(name.end, margin_12)
                },
            color = colorResource(id = R.color.gray_800),
            fontSize = 10.sp,
        )

        Text(
            modifier = Modifier.constrainAs(usdPrice) {
                top.linkTo(name.bottom, margin_8)
                start.linkTo(icon.end)
            },
            text = currency.prices.usd.toFormattedNumber(-1),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            // Prices are always shown left-to-right
            style = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr),
        )
        // The change label is baseline-aligned with the USD price, so it stays level with the
        // price text as the text height changes.
        PriceAndChangePercent(
            currency = currency,
            selectedTab = selectedTab,
            modifier = Modifier.constrainAs(pricePercent) {
                baseline.linkTo(usdPrice.baseline)
                start.linkTo(usdPrice.end, margin_16)
            }
        )

        Text(
            modifier = Modifier.constrainAs(btcPrice) {
                top.linkTo(usdPrice.bottom, margin_8)
                start.linkTo(icon.end)
            },
            text = currency.prices.btc.toFormattedAmount(),
            color = colorResource(id = R.color.gray1),
            fontSize = 10.sp,
            style = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr),
        )
    }
}

/**
 * Shows the change percent for the selected period. It indexes currency.tabs by the observed tab
 * value, so tabs must hold an entry at every index the tab state can take (0 to 3 from Tabs). It
 * reads 0 before the LiveData emits.
 */
@Composable
private fun PriceAndChangePercent(
    currency: GlobalCurrencyDetail,
    selectedTab: LiveData<Int>,
    modifier: Modifier = Modifier,
) {
    val tabIndex = selectedTab.observeAsState(0)

    // Direct list indexing, with no bounds check at this point.
    val currentTabData = currency.tabs[tabIndex.value]

    ChangePercentLabel(
        modifier = modifier,
        percent = currentTabData.changePercent,
    )
}

/**
 * Bold 16sp text with no default content. Callers supply the modifier for placement.
 */
@Composable
fun Title(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Emits its children straight into the caller's layout with no wrapping container, so the caller
 * decides the vertical stacking. The order is header, price range, tabs, buy/sell button and then
 * chart, with spacers between.
 */
@Composable
fun GlobalMarketDetailTop(
    currency: GlobalCurrencyDetail,
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit,
    onOpenChart: () -> Unit,
    isLoadingBuySell: Boolean = false,
    onBuySellButtonClicked: () -> Unit,
) {
    // The header, price range, tabs and chart all receive the same selectedTab, so one tab change
    // updates all of them together.
    TopInfo(
        currency = currency,
        selectedTab = selectedTab,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_normal)))
    HighestLowestPrice(
        selectedTab = selectedTab,
        currency = currency,
    )
    Tabs(
        selectedTab = selectedTab,
        setCurrentTab = setCurrentTab,
    )
    // pairId only chooses the button label inside BuySellButton. The click handler runs either way
    // unless loading is in progress.
    BuySellButton(
        pairId = currency.pairId,
        isLoading = isLoadingBuySell,
        onClick = onBuySellButtonClicked,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))
    // onOpenChart is wrapped in a lambda and fires from the fullscreen icon drawn over the chart.
    Chart(
        onClick = { onOpenChart() },
        symbol = currency.symbol,
        selectedTab = selectedTab,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))
}

/**
 * Each button compares its own tabId with the observed index to decide its look. The selected tab
 * is white with black text; the others have an unspecified background and gray text. A click only
 * reports tabId through setCurrentTab.
 */
@Composable
private fun TabButton(
    modifier: Modifier,
    tabId: Int,
    title: String,
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit
) {
    val tabIndex = selectedTab.observeAsState(0)

    val isCurrentTabButtonSelected = tabIndex.value == tabId

    // Color.Unspecified lets the button colours fall back to their defaults instead of a fixed
    // colour.
    val buttonColor =
        if (isCurrentTabButtonSelected) colorResource(id = R.color.color_white) else Color.Unspecified

    OutlinedButton(
        onClick = { setCurrentTab(tabId) },
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_small)),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor,
        ),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
    ) {
        val textColor =
            if (isCurrentTabButtonSelected) colorResource(id = R.color.color_black) else colorResource(
                id = R.color.gray_900
            )
        Text(
            text = title,
            color = textColor,
            fontSize = 12.sp,
        )
    }
}

/**
 * Draws four equal-width buttons on a rounded strip. Their ids 0 to 3 match the period mapping
 * used in HighestLowestPrice and Chart, and the index into currency.tabs.
 */
@Composable
private fun Tabs(
    selectedTab: LiveData<Int>,
    setCurrentTab: (Int) -> Unit
) {
    // The first padding sits outside the background, as a gap above the strip. The second sits
    // inside it, around the buttons.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.margin_normal))
            .background(
                MaterialTheme.colors.background,
                RoundedCornerShape(dimensionResource(id = R.dimen.margin_small))
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_small),
                vertical = dimensionResource(id = R.dimen.margin_ten)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One modifier is shared by all four buttons. weight(1f) gives each button a quarter of
        // the row width.
        val buttonModifier = Modifier
            .weight(1f)
            .height(dimensionResource(id = R.dimen.margin_xnormal))

        TabButton(
            modifier = buttonModifier,
            tabId = 0,
            title = stringResource(id = R.string.daily),
            selectedTab = selectedTab,
            setCurrentTab = setCurrentTab
        )
        TabButton(
            modifier = buttonModifier,
            tabId = 1,
            title = stringResource(id = R.string.weekly),
            selectedTab = selectedTab,
            setCurrentTab = setCurrentTab
        )
        TabButton(
            modifier = buttonModifier,
            tabId = 2,
            title = stringResource(id = R.string.monthly),
            selectedTab = selectedTab,
            setCurrentTab = setCurrentTab
        )
        TabButton(
            modifier = buttonModifier,
            tabId = 3,
            title = stringResource(id = R.string.yearly),
            selectedTab = selectedTab,
            setCurrentTab = setCurrentTab
        )
    }
}

/**
 * Shows the lowest and highest price for the selected period, with a bar between them filled up to
 * the current USD price. For index 3 (yearly) it returns before drawing anything, so the whole
 * block, headings included, disappears on that tab.
 */
@Composable
private fun HighestLowestPrice(
    selectedTab: LiveData<Int>,
    currency: GlobalCurrencyDetail,
) {
    val position = selectedTab.observeAsState(0)

    // The label is inserted into both headings. Any index outside 0 to 3 gives an empty label but
    // still goes on to index tabs.
    val label = when (position.value) {
        0 -> stringResource(id = R.string.daily)
        1 -> stringResource(id = R.string.weekly)
        2 -> stringResource(id = R.string.monthly)
        3 -> return
        else -> ""
    }

    val data = currency.tabs[position.value]

    // The headings row spreads the lowest-price title to the start and the highest-price title to
    // the end, above the values row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Combines the title with the period label formatted through the parenthesis string
        // resource, separated by a space.
        val lowestPriceText = stringResource(
            R.string.title_lowest_price
        ) + " " + stringResource(R.string.label_in_parenthesis, label)
        Text(
            text = lowestPriceText,
            color = colorResource(id = R.color.gray1),
            fontSize = 10.sp,
        )
        val highestPriceText = stringResource(
            R.string.title_highest_price
        ) + " " + stringResource(R.string.label_in_parenthesis, label)
        Text(
            text = highestPriceText,
            color = colorResource(id = R.color.gray1),
            fontSize = 10.sp,
        )
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = data.lowestPrice.toFormattedPrice(),
            fontSize = 10.sp,
        )

        // Gray track with weight(1f), so it fills the space between the two price texts. The
        // filled part is drawn inside it.
        Surface(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.padding_small))
                .weight(1f)
                .height(3.dp),
            color = colorResource(id = R.color.colorless_gray),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                val dMin = data.lowestPrice
                val dMax = data.highestPrice
                // The range and the current price are turned into Double for the division. A zero
                // range divides by 0.0 and yields infinity or NaN rather than throwing.
                val dRange = dMax.subtract(dMin)
                val dCurrent = currency.prices.usd
                // Example: lowest 100, highest 200, current 150 gives (150 − 100) / 100 × 100 =
                // 50, so the bar fills half the track. At current 250 the value is 150, and the
                // coerce below caps the bar at the full width.
                val percent = ((dCurrent - dMin.toDouble()) / dRange.toDouble()) * 100
                // Negative or undefined positions fall back to a minimal bar
                val p = if (percent >= 0.0) percent.toFloat() else 1.0f
                val instaColors = listOf(
                    colorResource(id = R.color.green_dark_700),
                    colorResource(id = R.color.green_dark_800),
                )
                // Converts the percentage to a 0–1 fraction of the track width. The clamp keeps
                // prices above the highest from overflowing the track.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth((p / 100f).coerceIn(0f, 1f))
                        .fillMaxHeight()
                ) {
                    // The gradient fills the whole canvas, so its colours stretch over the filled
                    // width only, not over the full track.
                    drawRect(
                        brush = Brush.linearGradient(
                            colors = instaColors,
                        ),
                        size = Size(size.width, size.height),
                    )
                }
            }
        }
        Text(
            text = data.highestPrice.toFormattedPrice(),
            fontSize = 10.sp,
        )
    }
}

/**
 * While isLoading is true, the click is ignored and a spinner replaces the label. A null pairId
 * selects the request-to-add label; any other value selects the buy-and-sell label.
 */
@Composable
private fun BuySellButton(
    pairId: Long?,
    onClick: () -> Unit,
    isLoading: Boolean,
) {
    // The fixed content description gives the button a stable identity in the semantics tree that
    // does not depend on the label text.
    val wrapperModifier = Modifier
        .padding(top = 16.dp)
        .fillMaxWidth()
        .semantics { contentDescription = "BuySellButton" }
    // The loading check lives inside the click lambda, so the button stays enabled and keeps its
    // colours while loading.
    OutlinedButton(
        modifier = wrapperModifier,
        onClick = {
            if (!isLoading)
                onClick()
        },
        shape = RoundedCornerShape(5),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.color_primary),
        ),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal_20)),
                color = colorResource(id = R.color.black),
                strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny),
            )
        } else {
            Text(
                text = stringResource(
                    id = when (pairId) {
                        null -> R.string.label_request_to_add_to_melnodex_market
                        else -> R.string.label_buy_and_sell
                    }
                ),
                color = Color(0xFF222222),
                fontSize = 12.sp,
            )
        }

    }
}

/**
 * Full-width button with an unspecified background and the converter label. A click calls
 * onBtnClicked with no state of its own.
 */
@Composable
fun ConverterButton(
    onBtnClicked: () -> Unit
) {
    OutlinedButton(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxWidth(),
        onClick = { onBtnClicked() },
        shape = RoundedCornerShape(5),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Unspecified,
        ),
        contentPadding = PaddingValues(vertical = 4.dp),
    ) {
        Text(text = stringResource(
            id = R.string.converter,
        ))
    }
}

/**
 * Embeds a WebView chart for the symbol, with the date range taken from the selected tab. Any
 * index outside 0 to 3 falls back to the daily range. A round fullscreen icon in the bottom-end
 * corner calls onClick.
 */
@Composable
private fun Chart(
    symbol: String,
    onClick: () -> Unit,
    selectedTab: LiveData<Int>,
) {
    val selectedTabState = selectedTab.observeAsState(0)
    val dateRangeTradingView = when (selectedTabState.value) {
        0 -> GeneralConstants.DateRangeListTradingView.DAILY.dateRange
        1 -> GeneralConstants.DateRangeListTradingView.WEEKLY.dateRange
        2 -> GeneralConstants.DateRangeListTradingView.MONTHLY.dateRange
        3 -> GeneralConstants.DateRangeListTradingView.YEARLY.dateRange
        else -> GeneralConstants.DateRangeListTradingView.DAILY.dateRange
    }
    // The theme string is read from the current context on every composition and passed into both
    // the first load and later reloads.
    val theme = getTradingViewTheme(LocalContext.current)

    val wrapperModifier = Modifier
        .padding(top = 16.dp)
        .height(350.dp)
        .semantics { contentDescription = "Chart" }

    Box(
        modifier = wrapperModifier
    ) {
        // factory creates the WebView once and schedules the first load. update runs after
        // creation and again when this composable recomposes with new values, such as a tab
        // change, reloading the HTML at the view's current size.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                WebView(context).apply {
                    layoutParams = params
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    // An empty WebViewClient keeps navigation inside this WebView instead of
                    // handing links to another app.
                    webViewClient = object : WebViewClient() {}
                    // The widget HTML needs JavaScript to run, and DOM storage is enabled along
                    // with it.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Runs after layout so the widget gets the measured size
                    post {
                        // A null base URL loads the HTML as standalone data with the given MIME
                        // type and encoding.
                        loadDataWithBaseURL(
                            null,
                            buildTradingViewHtml(
                                view = this,
                                symbol = symbol,
                                dateRangeTradingView = dateRangeTradingView,
                                theme = theme
                            ),
                            "text/html",
                            "utf-8",
                            null
                        )
                    }
                }
            },
            update = { webView ->
                val html = buildTradingViewHtml(
                    view = webView,
                    symbol = symbol,
                    dateRangeTradingView = dateRangeTradingView,
                    theme = theme
                )
                webView.loadDataWithBaseURL(
                    /* baseUrl = */ null,
                    /* data = */ html,
                    /* mimeType = */ "text/html",
                    /* encoding = */ "utf-8",
                    /* historyUrl = */ null
                )
            }
        )

        // Drawn after the AndroidView so it sits above the web content. The order of padding,
        // size, circular background, inner padding and then clickable gives a 40dp
        // primary-coloured circle with the icon inset by 4dp, and the whole circle is the touch
        // target.
        Icon(
            painter = painterResource(id = R.drawable.exo_controls_fullscreen_enter),
            contentDescription = stringResource(id = R.string.exo_controls_fullscreen_enter_description),
            modifier = Modifier
                .padding(8.dp)
                .size(40.dp)
                .background(colorResource(id = R.color.color_primary), CircleShape)
                .padding(4.dp)
                .clickable { onClick() }
                .align(Alignment.BottomEnd)
        )
    }
}

/**
 * Converts the WebView's pixel size to dp with DisplayUtils.pxToDp and asks
 * GeneralConstants.buildWidgetHtml for a MINI chart widget at that size. It returns whatever that
 * builder returns, nullable, which is passed on to loadDataWithBaseURL.
 */
private fun buildTradingViewHtml(
    view: WebView,
    symbol: String,
    dateRangeTradingView: String,
    theme: String,
): String? {
    return GeneralConstants.buildWidgetHtml(
        type = GeneralConstants.TradingViewTypeChart.MINI,
        symbol = symbol,
        width = DisplayUtils.pxToDp(view.width.toFloat(), view.context),
        height = DisplayUtils.pxToDp(view.height.toFloat(), view.context),
        theme = theme,
        dateRange = dateRangeTradingView,
    )
}

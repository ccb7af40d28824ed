/*
 * Builds the commission screen's pieces: a level panel with the current and next maker/taker
 * rates, a turnover panel, a tab row driven by a pager, and two lazy lists of trade fees and
 * withdrawal fees, each with its own header row. Callers pass the level and turnover panels
 * ready-made strings, while the list composables take model lists and hand each element to an item
 * row that formats its numbers through formatRate or formatAmount. The tab row and the pager share
 * one PagerState: the pager's current page picks the tab, and a tab click scrolls the pager. The
 * RowScope extensions use weight, so they only compile inside a Row, where they share its width.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.LoadImage
import kotlinx.coroutines.launch
import model.TradeFee as TransactionCommission
import com.melnodex.melnodex.models.Currency as WithdrawalFee
import formatting.formatAmount
import formatting.formatRate

/**
 * Its weight(1f) shares the parent Row's width with sibling weighted children; placed next to
 * TurnoverView, which also has weight 1f, each gets half. The current level is drawn with MakerBox
 * and the next level with TakerBox, for both the headings and the values.
 */
@Composable
fun RowScope.CommissionLevelView(
    txtValueMakerCurrent: String,
    txtValueTakerCurrent: String,
    txtValueMakerNext: String,
    txtValueTakerNext: String
) {
    Column(
        modifier = Modifier
            .padding(start = 4.dp, end = 4.dp)
            .weight(1f)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.current_level),
            fontSize = 13.sp
        )
        Row {
            // Both headings here go through MakerBox. MakerBox and TakerBox differ only in
            // background colour (verified against neutral), not in which column they fill.
            MakerBox(txt = stringResource(id = R.string.title_maker))
            MakerBox(txt = stringResource(id = R.string.title_taker))
        }
        Row {
            MakerBox(txt = txtValueMakerCurrent)
            MakerBox(txt = txtValueTakerCurrent)
        }
        // The two padding calls add up: padding_less_than_tiny on every side, plus padding_small
        // more on top only. This sets the next-level block further below the current values.
        Text(
            text = stringResource(id = R.string.next_level), modifier = Modifier
                .padding(dimensionResource(id = R.dimen.padding_less_than_tiny))
                .padding(top = dimensionResource(id = R.dimen.padding_small)),
            fontSize = 13.sp
        )
        Row {
            TakerBox(txt = stringResource(id = R.string.title_maker))
            TakerBox(txt = stringResource(id = R.string.title_taker))
        }
        Row {
            TakerBox(txt = txtValueMakerNext)
            TakerBox(txt = txtValueTakerNext)
        }
        // The two 15dp stars have fixed widths, so the weight(1f) text takes the rest of the row.
        // This keeps one star at each edge, with the centred text between them.
        Row(verticalAlignment = Alignment.CenterVertically) {
            StarIcon()
            Text(
                text = stringResource(id = R.string.dollar_market_commission_is_zero),
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            StarIcon()
        }
    }
}

/**
 * A tab's index is also the pager page it scrolls to, so the order of categories must match the
 * order of the pager's pages. The default puts transactions commission at page 0 and withdrawal
 * fee at page 1.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun CommissionsCategoryTabs(
    categories: List<CommissionPagerCategory> = listOf(
        CommissionPagerCategory.TRANSACTIONS_COMMISSION, CommissionPagerCategory.WITHDRAWAL_FEE
    ),
    modifier: Modifier = Modifier,
    pagerState: PagerState
) {
    // Reading currentPage here recomposes the row whenever the pager settles on another page,
    // which moves the selected state. The indicator follows the swipe on its own through
    // pagerTabIndicatorOffset.
    val selectedPage = pagerState.currentPage
    // animateScrollToPage is a suspend function, so clicks launch it in a scope tied to this
    // composition. The scope is cancelled, and any running animation with it, when the tab row
    // leaves the composition.
    val scope = rememberCoroutineScope()

    // The indicator is a 2dp-high bar outlined with a circle-shaped primary-colour border and
    // inset 24dp on each side. It is offset from the pager state, so it slides between tab
    // positions as the pager scrolls.
    TabRow(
        selectedTabIndex = selectedPage,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier
                    .pagerTabIndicatorOffset(pagerState, tabPositions)
                    .padding(horizontal = 24.dp)
                    .border(2.dp, MaterialTheme.colors.primary, CircleShape)
                    .height(2.dp)
            )
        }
    ) {
        // category.redId is the string resource shown as the tab label.
        categories.forEachIndexed { index, category ->
            Tab(
                text = {
                    Text(
                        text = stringResource(id = category.redId),
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.text_primary)
                    )
                },
                selected = selectedPage == index,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(
                            index
                        )
                    }
                },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = LocalContentColor.current
            )
        }
    }
}

/**
 * In the modifier chain, the outer padding comes before the border and has no bottom, so
 * consecutive cards are separated only by each card's top padding_small. The padding_large that
 * follows sits inside the border. RoundedCornerShape(5) with an Int sets corners at 5 percent of
 * the size.
 */
@Composable
fun ItemTransactionsCommission(item: TransactionCommission) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.padding_small),
                top = dimensionResource(id = R.dimen.padding_small),
                end = dimensionResource(id = R.dimen.padding_small)
            )
            .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5))
            .padding(dimensionResource(id = R.dimen.padding_large))
    ) {
        // Weights 2/1/1 and Start/Center/End alignment must match TransactionsCommissionTitleList,
        // or the headers drift off their columns. A null description shows as an empty cell.
        Text(text = item.description ?: "", fontSize = 12.sp, modifier = Modifier.weight(2f))
        Text(
            text = item.maker.formatRate(), fontSize = 13.sp, modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center
        )
        Text(
            text = item.taker.formatRate(), fontSize = 13.sp, modifier = Modifier.weight(1f),
            textAlign = TextAlign.End
        )
    }
}

/**
 * The icon is laid out first at a fixed size. Name, symbol and fee each have weight 1f, so they
 * split what is left into equal thirds. A null name shows as an empty cell.
 */
@Composable
fun ItemWithdrawalFees(item: WithdrawalFee) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.padding_small),
                top = dimensionResource(id = R.dimen.padding_small),
                end = dimensionResource(id = R.dimen.padding_small)
            )
            .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5))
            .padding(dimensionResource(id = R.dimen.padding_large))
    ) {
        LoadImage(width = 25, height = 25, url = item.iconUrl)
        Text(
            text = item.name ?: "", fontSize = 13.sp, modifier = Modifier
                .weight(1f)
                .padding(start = dimensionResource(id = R.dimen.margin_tiny))
        )
        Text(
            text = item.symbol, fontSize = 13.sp, modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center
        )
        Text(
            text = item.withdrawFee.formatAmount(), fontSize = 13.sp, modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * padding comes before background, so the coloured fill is inset and neighbouring boxes are
 * separated by padding_less_than_tiny on each side. Width comes from weight(1f), so boxes in one
 * Row are equal.
 */
@Composable
fun RowScope.MakerBox(txt: String) {
    Text(
        text = txt, modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(dimensionResource(id = R.dimen.padding_less_than_tiny))
            .background(color = colorResource(id = R.color.verified), shape = RoundedCornerShape(4)),
        fontSize = 12.sp,
        color = colorResource(id = R.color.white),
        textAlign = TextAlign.Center
    )
}

/**
 * The parameters are declared right then left, but leftText is placed first in the Row. Positional
 * arguments therefore come out swapped; named arguments avoid this.
 */
@Composable
fun RectangleTitle(
    rightText: String, leftText: String
) {
    Row(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleInRow(title = leftText)
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        TitleInRow(title = rightText)
    }
}

/**
 * The bottom padding makes the image's box 15dp plus padding_small high. When a Row centres it
 * vertically, the star sits above the text's centre line.
 */
@Composable
fun StarIcon() {
    Image(
        painter = painterResource(id = R.drawable.star_on),
        contentDescription = null,
        modifier = Modifier
            .padding(bottom = dimensionResource(
                id = R.dimen.padding_small
            ))
            .width(15.dp)
            .height(15.dp)
    )
}

/**
 * Same layout as MakerBox, with the neutral colour as the background.
 */
@Composable
fun RowScope.TakerBox(txt: String) {
    Text(
        text = txt, modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(dimensionResource(id = R.dimen.padding_less_than_tiny))
            .background(color = colorResource(id = R.color.neutral), shape = RoundedCornerShape(4)),
        fontSize = 12.sp,
        color = colorResource(id = R.color.white),
        textAlign = TextAlign.Center
    )
}

/**
 * Unlike MakerBox, background comes before padding here, so the divider colour also fills the
 * padded area. The title looks like one solid strip across its weighted share.
 */
@Composable
fun RowScope.TitleInRow(title: String) {
    Text(
        text = title, modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.divider))
            .weight(1f)
            .padding(dimensionResource(id = R.dimen.padding_less_than_tiny)),
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * items(count) gives an index, and each row reads list[index]. Rows are keyed only by position,
 * and an empty list shows nothing.
 */
@Composable
fun TransactionsCommissionList(list: List<TransactionCommission>) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(list.size) { item ->
            ItemTransactionsCommission(item = list[item])
        }
    }
}

/**
 * Uses the same outer padding and the same padding_large inset as ItemTransactionsCommission but
 * has no border. The header text therefore starts where the item text starts inside each card.
 */
@Composable
fun TransactionsCommissionTitleList() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.padding_small),
                top = dimensionResource(id = R.dimen.padding_small),
                end = dimensionResource(id = R.dimen.padding_small)
            )
            .padding(dimensionResource(id = R.dimen.padding_large))
    ) {
        Text(
            text = stringResource(id = R.string.monthly_turnover), fontSize = 10.sp,
            modifier = Modifier.weight(2f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = R.string.title_maker),
            fontSize = 10.sp,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.title_taker),
            fontSize = 10.sp,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End
        )
    }
}

/**
 * weight(1f) sets its width within the parent Row, and align(CenterVertically) centres the column
 * against a taller sibling such as CommissionLevelView.
 */
@Composable
fun RowScope.TurnoverView(
    txtTurnoverVolume: String,
    txtNextLevelTurnover: String
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(start = 4.dp, end = 4.dp)
            .align(Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = txtTurnoverVolume, modifier = Modifier.padding(
                bottom = dimensionResource(R.dimen.padding_small)
            ), fontSize = 14.sp
        )
        Text(
            text = stringResource(id = R.string.min_turnover_for_next_level),
            color = colorResource(id = R.color.positive),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // The arrow is tinted with the same positive colour as the label above it, tying the label
        // to the next-level value below.
        Image(
            painter = painterResource(id = R.drawable.ic_down_arrow),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = colorResource(id = R.color.positive))
        )
        Text(
            text = txtNextLevelTurnover, fontSize = 14.sp
        )
    }
}

/**
 * Like TransactionsCommissionList: rows are looked up by index, with no keys, and an empty list
 * draws nothing.
 */
@Composable
fun WithdrawalFeesCommissionList(list: List<WithdrawalFee>) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(list.size) { item ->
            ItemWithdrawalFees(item = list[item])
        }
    }
}

@Composable
fun WithdrawalFeesTitleList() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.padding_small),
                top = dimensionResource(id = R.dimen.padding_small),
                end = dimensionResource(id = R.dimen.padding_small)
            )
            .padding(dimensionResource(id = R.dimen.padding_large))
    ) {
        // The weights total 3.25, so this heading gets 1.25/3.25, about 38% of the padded width,
        // and each of the other two about 31%. Its start padding of margin_tiny is the same as the
        // one on the name text in ItemWithdrawalFees.
        Text(
            text = stringResource(id = R.string.digital_currency),
            fontSize = 10.sp,
            modifier = Modifier
                .weight(1.25f)
                .padding(start = dimensionResource(id = R.dimen.margin_tiny)),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.label_network),
            fontSize = 10.sp,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.max_withdrawal_fee),
            fontSize = 10.sp,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/*
 * Builds the home screen's news header: an auto-advancing horizontal image slider over sliderList
 * and, below it, a one-line vertical ticker of melnodexList titles. HomeSlider owns both pager
 * states and drives each one with its own timed effect. It passes the slider state down to every
 * HomeNewsSliderItem, so each page draws the dot indicator at the pager's current page, and it
 * passes the ticker state to MelnodexNewsItemsView. A tap on a slide reports its url, id and title
 * through onItemClicked, and a tap anywhere on the ticker row calls onAllButtonClicked. When
 * sliderList is empty, only a logo page and a spacer are shown.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.DotsIndicator
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCache as setImageRatioByUrlWithCache
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.LatestNewsItem
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource

@Composable
fun HomeSlider(
    sliderList: List<LatestNewsItem>,
    onItemClicked: (url: String, id: Long, title: String) -> Unit,
    melnodexList: List<LatestNewsItem>,
    onAllButtonClicked: () -> Unit,
) {
    val pagerState = rememberPagerState()
    val melnodexPagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    // The effect is keyed on currentPage, so any page change (timer, drag or user swipe) cancels
    // the pending wait and starts a fresh 6-second one. A slide therefore advances only after 6 s
    // with no change. Past the last page it wraps to 0: with 4 pages, page 3 goes to page 0.
    LaunchedEffect(pagerState.currentPage) {
        launch {
            delay(6000)
            val next = if (pagerState.currentPage < pagerState.pageCount - 1)
                pagerState.currentPage + 1 else 0
            pagerState.animateScrollToPage(next)
        }
    }

    // This is the same timer loop for the title ticker, at 4-second intervals and with the same
    // wrap from the last title back to the first.
    LaunchedEffect(melnodexPagerState.currentPage) {
        launch {
            delay(4000)
            val next =
                if (melnodexPagerState.currentPage < melnodexPagerState.pageCount - 1)
                    melnodexPagerState.currentPage + 1 else 0
            melnodexPagerState.animateScrollToPage(next)
        }
    }

    // Both branches wrap their content in the same top-aligned, centred Column. Only the non-empty
    // branch adds drag paging and the ticker row.
    return if (sliderList.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                count = sliderList.size,
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_small))
                    .pointerInput(Unit) {
                        // Each drag change is consumed here, and paging is driven by these
                        // handlers so that swiping past either end wraps around. The paged flag
                        // allows only one page step per gesture and is reset when a new drag
                        // starts; without it, every drag event would queue another scroll.
                        var paged = false
                        detectHorizontalDragGestures(onDragStart = { paged = false }) { change, dragAmount ->
                            change.consume()
                            // A negative dragAmount (finger moving left) advances one page, and
                            // the last index wraps to 0. For example, with 5 slides, page 4 goes
                            // to page 0.
                            if (!paged && dragAmount < 0) {
                                paged = true
                                coroutineScope.launch {
                                    if (pagerState.currentPage == sliderList.lastIndex)
                                        pagerState.animateScrollToPage(0)
                                    else
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                }
                            } else if (!paged && dragAmount > 0) {
                                // A rightward drag steps back one page, and page 0 wraps to
                                // lastIndex. For example, with 5 slides, page 0 goes to page 4.
                                paged = true
                                coroutineScope.launch {
                                    if (pagerState.currentPage == 0)
                                        pagerState.animateScrollToPage(sliderList.lastIndex)
                                    else
                                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                }
                            }
                        }
                    },
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) {
                // Every page receives the shared pagerState and the list size rather than its own
                // index, so the dots drawn on each page always mark the pager's current page.
                HomeNewsSliderItem(
                    news = sliderList[it],
                    onItemClicked = onItemClicked,
                    pagerState = pagerState,
                    listSize = sliderList.size
                )
            }
            MelnodexNewsItemsView(
                melnodexNews = melnodexList,
                onAllClick = onAllButtonClicked,
                pager = melnodexPagerState
            )
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This fallback pager has exactly one page, holding the logo image. It still uses
            // pagerState, so the 6-second effect above stays attached to it.
            HorizontalPager(
                count = 1,
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.margin_small)),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.melnodex_new_logo),
                    contentDescription = stringResource(R.string.ImageParagraphTitle),
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
            // This 30.dp spacer matches the 30.dp height of the ticker row, so the empty layout
            // keeps the same vertical space below the slider.
            Box(
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

/**
 * Lays out one row: an announcement icon, a vertical pager that shows one title per page, and a
 * list icon. The row-wide clickable means a tap on the icon or on any title triggers onAllClick.
 * The page is moved only by the pager state passed in from HomeSlider.
 */
@Composable
fun MelnodexNewsItemsView(
    melnodexNews: List<LatestNewsItem>,
    onAllClick: () -> Unit,
    pager: PagerState
) {
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
            .padding(bottom = dimensionResource(id = R.dimen.margin_xsmall))
            .height(30.dp)
            .fillMaxWidth()
            .clickable { onAllClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The inner row takes 90% of the width. The trailing list icon is then given the rest of
        // the width through its own fillMaxWidth(1f).
        Row(
            modifier = Modifier.fillMaxWidth(0.9f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_news_announcement),
                contentDescription = stringResource(id = R.string.label_melnodex_news)
            )
            VerticalPager(
                count = melnodexNews.size,
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_small)),
                state = pager
            ) {
                // A null title is shown as an empty string. With maxLines = 1 and Ellipsis
                // overflow, each page stays a single line inside the 30.dp row.
                Text(
                    text = melnodexNews[it].title ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.body2.copy(
                        color = colorResource(id = R.color.text_secondary),
                        fontSize = textSizeResource(R.dimen.textSize_small),
                        fontWeight = FontWeight.SemiBold
                    ),
                    maxLines = 1
                )
            }
        }
        Image(
            painter = painterResource(id = R.drawable.ic_news_list),
            contentDescription = stringResource(id = R.string.label_melnodex_news),
            modifier = Modifier.fillMaxWidth(1f)
        )
    }
}

/**
 * Renders one slide: a card whose image is sized from the measured column width, with the page-dot
 * indicator laid over its bottom edge. A click anywhere on the column reports the item.
 */
@Composable
fun HomeNewsSliderItem(
    news: LatestNewsItem,
    onItemClicked: (url: String, id: Long, title: String) -> Unit,
    pagerState: PagerState,
    listSize: Int
) {
    // The width is measured at layout time through onSizeChanged. It starts at IntSize.Zero, so
    // the first composition passes width 0 to the image helper, then recomposes once the real size
    // is reported.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    // This fixed height value is passed to the image helper together with the measured width.
    val imageHeightInDp = 200
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
            .onSizeChanged {
                size = it
            }
            .clickable {
                // A null title is sent to the callback as an empty string, while url and id are
                // passed as they are.
                onItemClicked(news.url, news.id, news.title ?: "")
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_small))
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                // The image is linked to the parent's top, start and end, and the dots column is
                // linked to its bottom, start and end. This places the dots over the lower edge of
                // the image instead of below it.
                val (image, dots) = createRefs()
                // The aspectRatio modifier fixes the drawn height at width / 2.1111112. For
                // example, a 380 px wide slide is drawn 180 px tall.
                setImageRatioByUrlWithCache(
                    size.width,
                    imageHeightInDp,
                    news.imageUrl,
                    Modifier
                        .aspectRatio(2.1111112f)
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(id = R.dimen.margin_small))
                        .constrainAs(dots) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The dot count comes from listSize and the selected dot from the shared
                    // pager's currentPage. Every page therefore shows the same highlighted dot,
                    // and it moves as the slider changes page.
                    DotsIndicator(
                        totalDots = listSize,
                        selectedIndex = pagerState.currentPage,
                        selectedColor = colorResource(id = R.color.color_primary),
                        unSelectedColor = colorResource(id = R.color.inactive_indicator_background),
                    )
                }
            }
        }
    }
}

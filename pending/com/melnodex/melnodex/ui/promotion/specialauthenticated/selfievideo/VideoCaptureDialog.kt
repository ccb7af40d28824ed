/*
 * Shows a six-page swipeable notice that pairs an image and a caption on each page, with a dot
 * indicator and a pair of buttons below it. All parts share one remembered PagerState: the pager
 * renders the page, the indicator reads its position, and the buttons are chosen by its
 * currentPage. Next and previous clicks launch a scrollToPage in the composition's coroutine
 * scope, moving one page at a time. The caller's onCloseClicked runs from the secondary button on
 * the first page or the primary button on the last.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.DualButtonsContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun VideoCaptureDialog(
    onCloseClicked: () -> Unit
) {
    // scrollToPage suspends, so the click handlers need this scope to launch it. Jobs are
    // cancelled when the dialog leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // As the only weighted child, the pager takes the height left after the spacers, indicator
        // and buttons are measured.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(0.8f),
            state = pagerState,
            count = 6
        ) {
            // The page index selects a NoticeData entry by position, so that enum needs at least
            // six entries to match count = 6.
            VideoNoticeContainer(
                image = painterResource(SelfieVideoRecordScreenState.NoticeData.values()[it].drawable),
                description = stringResource(SelfieVideoRecordScreenState.NoticeData.values()[it].caption)
            )
        }
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_normal))
        )
        HorizontalPagerIndicator(
            pagerState = pagerState,
            activeColor = colorResource(R.color.color_primary),
            inactiveColor = colorResource(R.color.inactive_indicator_background),
            indicatorWidth = 8.dp,
            indicatorHeight = 8.dp,
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_normal))
        )
        with(pagerState) {
            // The button pair depends on the page. Page 0 has next and close, pages 1 to 4 have
            // next and previous, and page 5 has understand (close) and previous. Any other index
            // shows no buttons.
            when (currentPage) {
                0 -> {
                    VideoNoticeButton {
                        DualButtonsContainer(
                            primaryTitle = stringResource(R.string.label_next),
                            secondaryTitle = stringResource(R.string.label_know),
                            onPrimaryClicked = {
                                navigateToNextPage(coroutineScope, pagerState)
                            },
                            onSecondaryClicked = { onCloseClicked() }
                        )
                    }
                }
                1, 2, 3, 4 -> {
                    VideoNoticeButton {
                        DualButtonsContainer(
                            primaryTitle = stringResource(R.string.label_next),
                            secondaryTitle = stringResource(R.string.label_previous),
                            onPrimaryClicked = {
                                navigateToNextPage(coroutineScope, pagerState)
                            },
                            onSecondaryClicked = {
                                navigateToPreviousPage(coroutineScope, pagerState)
                            }
                        )
                    }
                }
                5 -> {
                    VideoNoticeButton {
                        DualButtonsContainer(
                            primaryTitle = stringResource(R.string.label_understand),
                            secondaryTitle = stringResource(R.string.label_previous),
                            onPrimaryClicked = { onCloseClicked() },
                            onSecondaryClicked = {
                                navigateToPreviousPage(coroutineScope, pagerState)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Jumps without animation to the page after the current one, for example from 2 to 3. It is wired
 * only to pages 0 to 4, so the target stays within 1 to 5.
 */
@OptIn(ExperimentalPagerApi::class)
private fun navigateToNextPage(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch {
        pagerState.scrollToPage(pagerState.currentPage + 1)
    }
}

/**
 * Steps back one page, for example from 3 to 2. It is wired only to pages 1 to 5, so the target
 * never drops below 0.
 */
@OptIn(ExperimentalPagerApi::class)
private fun navigateToPreviousPage(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch {
        pagerState.scrollToPage(pagerState.currentPage - 1)
    }
}

/**
 * Only invokes its content. With the default empty lambda it draws nothing.
 */
@Composable
fun VideoNoticeButton(
    buttonContent: @Composable () -> Unit = {},
) {
    buttonContent()
}

@Composable
fun VideoNoticeContainer(image: Painter, description: String) {
    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription leaves the image out of accessibility services, so the
        // caption Text below carries the page's meaning.
        Image(
            painter = image,
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_normal))
        )
        Text(
            text = description,
            style = MaterialTheme.typography.body1
        )
    }
}

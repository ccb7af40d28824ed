/*
 * Groups composable lambdas used by the video capture dialog. A pager page renderer turns a page
 * index into one notice, an icon plus its text. One lambda draws nothing, and another opens
 * VideoCaptureDialog with a no-op callback. Each val in the singleton object is created once, so
 * every read returns the same lambda instance.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.melnodex.melnodex.R

internal object VideoCaptureDialogComposables {
    // One notice page per pager index; indices outside 0..5 show nothing.
    @OptIn(ExperimentalPagerApi::class)
    val VideoNoticePager: @Composable PagerScope.(Int) -> Unit = { page ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each branch pairs a drawable with its matching string. A new notice needs a new
            // index branch here, and the page count of the pager that uses this lambda must grow
            // to reach it.
            when (page) {
                0 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_hijab),
                    stringResource(R.string.video_notice_hijab)
                )
                1 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_room),
                    stringResource(R.string.video_notice_room)
                )
                2 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_face),
                    stringResource(R.string.video_notice_face)
                )
                3 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_light),
                    stringResource(R.string.video_notice_light)
                )
                4 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_phone),
                    stringResource(R.string.video_notice_phone)
                )
                5 -> VideoNoticeItem(
                    painterResource(R.drawable.ic_video_notice_hand),
                    stringResource(R.string.video_notice_hand)
                )
                else -> {}
            }
        }
    }

    /**
     * Emits no UI; it fills a composable slot that must be supplied but should stay empty.
     */
    val NoDialogContent: @Composable () -> Unit = {}

    /**
     * VideoCaptureDialog gets a single no-op lambda, so anything that invokes that callback has no
     * effect.
     */
    val DismissDialog: @Composable () -> Unit = {
        VideoCaptureDialog({})
    }
}

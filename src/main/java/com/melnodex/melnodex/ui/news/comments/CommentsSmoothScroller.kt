package com.melnodex.melnodex.ui.news.comments

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls the comment asked for to the top of the list. */
class CommentsSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = SNAP_TO_START
}

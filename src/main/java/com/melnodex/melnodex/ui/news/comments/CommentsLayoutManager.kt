/*
 * A linear list layout whose smooth scrolling runs CommentsSmoothScroller, built from the stored
 * RecyclerView's context.
 */
package com.melnodex.melnodex.ui.news.comments

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CommentsLayoutManager(
    private val recyclerView: RecyclerView,
    context: Context
) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The stored view's context is used, and the recyclerView argument is ignored.
        val smoothScroller = CommentsSmoothScroller(this.recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}

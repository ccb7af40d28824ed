package com.melnodex.widgets

/**
 * The delayed step of MyContentLoadingProgressBar: action 0 finishes hiding the bar, 1 finishes
 * showing it.
 */
class ProgressRunnable(private val bar: MyContentLoadingProgressBar, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0) MyContentLoadingProgressBar.finishHide(bar) else MyContentLoadingProgressBar.finishShow(bar)
    }
}

/*
 * After a 500 ms delay, ends the all-orders loading state. The empty view is shown only when the
 * adapter's e() returns 0. c() is called on the shimmer layout and the layout is hidden whatever
 * e() returns.
 */
package com.melnodex.melnodex.ui.myorder

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AllOrdersLoadingDelay(
    val fragment: MyOrdersFragment.AllOrdersFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(500L)
        if (fragment.adapter.e() == 0) {
            val emptyView = fragment.emptyView
            if (emptyView != null) {
                emptyView.visibility = View.VISIBLE
            }
        }
        // Each view reference is null-checked before use.
        val shimmer: ShimmerFrameLayout? = fragment.shimmerLayout
        if (shimmer != null) {
            shimmer.c()
        }
        val shimmerView: View? = fragment.shimmerLayout
        if (shimmerView != null) {
            shimmerView.visibility = View.GONE
        }
    }
}

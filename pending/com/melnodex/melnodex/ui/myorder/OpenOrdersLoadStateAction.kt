/*
 * After a 500 ms delay, the open-orders tab leaves its loading state only when the parent
 * MyOrdersFragment's adapter exists and its e() returns 0. In that case c() is called on the
 * shimmer layout, the shimmer is hidden and the empty view is shown. Otherwise no view changes and
 * the shimmer stays visible.
 */
package com.melnodex.melnodex.ui.myorder

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OpenOrdersLoadStateAction(
    val fragment: MyOrdersFragment.OpenOrdersFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(500L)
        // The cast throws if the parent fragment is missing or is not a MyOrdersFragment.
        val adapter = (fragment.parentFragment as MyOrdersFragment).adapter
        // Only an existing, empty adapter switches to the empty state
        if (adapter != null && adapter.e() == 0) {
            val shimmer: ShimmerFrameLayout? = fragment.shimmerLayout
            if (shimmer != null) {
                shimmer.c()
            }
            val shimmerView: View? = fragment.shimmerLayout
            if (shimmerView != null) {
                shimmerView.visibility = View.GONE
            }
            val emptyView = fragment.emptyView
            if (emptyView != null) {
                emptyView.visibility = View.VISIBLE
            }
        }
    }
}

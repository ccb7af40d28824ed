/*
 * Handles a tab click by starting a coroutine in the given scope. The coroutine animates the pager
 * to this action's fixed index with a page offset of zero.
 */
package com.melnodex.melnodex.ui.commissions

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommissionsCategoryTabsScrollAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        this.coroutineScope.launch {
            pagerState.animateScrollToPage(index, 0f)
        }
    }
}

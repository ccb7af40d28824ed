/*
 * Fills the pair list. While the state reports that pairs are loading, it shows ten placeholder
 * rows from a shared composable singleton. Otherwise it shows one row for each pair, or no rows
 * when the pair list is null, and each row is drawn by PairListRowContent.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import filter.FilterAction
import filter.FilterState

internal class PairListContent(
    private val state: FilterState,
    private val dialog: FilterDialog,
    private val action: FilterAction,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    /**
     * The loading flag is checked first, so pairs that are already present stay hidden while
     * isLoadingPairs is true.
     */
    override fun invoke(p1: LazyListScope) = if (state.isLoadingPairs)
        p1.items(count = 10,
            key = null,
            itemContent = `ComposableSingletons$FilterDialogKt`.lambda_1)
    else p1.items(count = state.pairs?.size ?: 0,
        key = null,
        itemContent = composableLambdaInstance(425170261,
            true,
            PairListRowContent(dialog, state, action, dirty)))
}

/*
 * Adapts the home form to a lazy list builder. Invoking it adds exactly one item that renders
 * EasyDealHomeItemContent, so the whole form scrolls as a single lazy item.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import easydeal.EasyDealActions
import easydeal.EasyDealState

internal class EasyDealHomeLazyContent(
    private val state: EasyDealState,
    private val fragment: EasyDealFragment,
    private val actions: EasyDealActions,
    private val columnScope: ColumnScope
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            EasyDealHomeItemContent(state, fragment, actions, columnScope).Content()
        }
    }
}

/*
 * Renders one row of the wallet grid as a padded, themed row node holding up to two cells. The
 * first cell is the wallet at counter. The second is the wallet after it, emitted only when it
 * exists. Both cells get the same modifier from RowScopeInstance's a with 1.0 and true. The node
 * is created on first insertion and reused afterwards. measureRule, density, direction and
 * viewConfiguration are applied through applyNode before the cells are emitted.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.layout.b
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.e
import androidx.compose.ui.platform.j
import androidx.compose.ui.platform.o

import applyNode

import com.melnodex.melnodex.R

import composeutil.endLayout

import lazy.ItemScope

import model.WalletItemShort

import rowlayout.rowMeasureRule

import runtime.NodeApplier
import runtime.UiComposer

import support.padding

import theme.AppTheme

import ui.Align
import ui.UiModifier

import uikit.background
import uikit.dimension
import uikit.invalidApplier

import wallet.WalletActions
import wallet.WalletState

class GridRowItem(
    private val fragment: WalletFragment,
    private val it: List<WalletItemShort>,
    private val counter: Int,
    private val walletState: WalletState,
    private val actions: WalletActions
) : (ItemScope, UiComposer, Int) -> Unit {
    override fun invoke(itemScope: ItemScope, composer: UiComposer, changed: Int) {
        if (changed and 81 != 16 || !composer.isSkipping()) {
            val modifier = UiModifier
            val backgroundModifier = background(modifier, AppTheme.colors(composer, 8).backgroundColor())
            val verticalPadding = dimension(R.dimen.margin5dp, composer, 0)
            // margin_12dp goes in the first padding slot and margin5dp, the value held as
            // verticalPadding, in the second.
            val m =
                padding(
                    backgroundModifier,
                    dimension(R.dimen.margin_12dp, composer, 0),
                    verticalPadding
                )
            val arrangement = Arrangement.o(5f)

            composer.startGroup(693286680)
            val measureRule = rowMeasureRule(Align.Companion, arrangement, composer, 6, -1323940314)
            val density = composer.consume(e())
            val direction = composer.consume(j())
            val viewConfiguration = composer.consume(o())
            val nodeFactory = ComposeUiNode.Companion.a()
            val materializer = b(m)
            // The applier check comes before startNode, as in the other list items.
            if (composer.applier() !is NodeApplier) {
                invalidApplier()
            }
            composer.startNode()
            // The node is created once while inserting and reused on recomposition.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = applyNode(
                composer, ComposeUiNode.Companion, composer, measureRule, composer, density,
                composer, direction, composer, viewConfiguration, composer
            )
            materializer(updater, composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-678309503)
            val instance = RowScopeInstance
            // counter is the index of the row's first wallet and must be below it.size, because
            // it[counter] is read with no bounds check.
            fragment.WalletsGirdItem(
                it[counter],
                walletState,
                actions,
                instance.a(modifier, 1.0f, true),
                composer,
                32840
            )
            // Example: with 5 wallets and counter 4, next is 5, which is not below 5, so the last
            // row shows one wallet. With counter 2, next is 3 and the row shows two wallets.
            val next = counter + 1
            if (next < it.size) {
                fragment.WalletsGirdItem(
                    it[next],
                    walletState,
                    actions,
                    instance.a(modifier, 1.0f, true),
                    composer,
                    32840
                )
            }
            endLayout(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

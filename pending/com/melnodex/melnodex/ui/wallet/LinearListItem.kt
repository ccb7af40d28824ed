/*
 * Renders one row of the linear wallet list for the index the lazy list supplies. The row is a box
 * node with a themed background and 12 and 2.5 padding, holding the fragment's WalletsLinearItem
 * for it[index]. The index is folded into the change bits, so a new index forces the body to run.
 * Node creation, reuse and applyNode follow the same order as the other items.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.layout.b
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.e
import androidx.compose.ui.platform.j
import androidx.compose.ui.platform.o

import applyNode

import composeutil.boxMeasureRule
import composeutil.endLayout

import lazy.ItemScope

import model.WalletItemShort

import runtime.NodeApplier
import runtime.UiComposer

import support.padding

import theme.AppTheme

import ui.Align
import ui.UiModifier

import uikit.background
import uikit.invalidApplier

import wallet.WalletActions
import wallet.WalletState

class LinearListItem(
    private val fragment: WalletFragment,
    private val it: List<WalletItemShort>,
    private val walletState: WalletState,
    private val actions: WalletActions
) : (ItemScope, Int, UiComposer, Int) -> Unit {
    override fun invoke(
        itemScope: ItemScope,
        index: Int,
        composer: UiComposer,
        changed: Int
    ) {
        // When the bits masked by 112 are clear, the index's status is added: 32 if the composer
        // reports the index as changed, otherwise 16. Example: changed 0 with an unchanged index
        // gives dirty 16.
        val dirty = if (changed and 112 == 0) {
            changed or (if (composer.changed(index)) 32 else 16)
        } else {
            changed
        }
        // Skips only when the dirty bits masked by 721 equal 144 and the composer is skipping.
        // Example: dirty 16 masked by 721 gives 16, not 144, so the body runs.
        if (dirty and 721 != 144 || !composer.isSkipping()) {
            val m = padding(
                background(UiModifier, AppTheme.colors(composer, 8).backgroundColor()),
                12f,
                2.5f
            )

            composer.startGroup(733328855)
            val measureRule = boxMeasureRule(Align.Companion, false, composer, 0, -1323940314)
            val density = composer.consume(e())
            val direction = composer.consume(j())
            val viewConfiguration = composer.consume(o())
            val nodeFactory = ComposeUiNode.Companion.a()
            val materializer = b(m)
            if (composer.applier() !is NodeApplier) {
                invalidApplier()
            }
            composer.startNode()
            // The box node is created on first insertion and reused afterwards.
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
            composer.startGroup(-2137368960)
            // index must lie within it, because it[index] is read with no bounds check.
            fragment.WalletsLinearItem(
                it[index],
                walletState,
                actions,
                composer,
                4168
            )
            endLayout(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/*
 * Renders the wallet pie chart as a list item. It first builds a background modifier whose shape
 * depends on the list type. It then opens a layout node and embeds an Android PieChart view in it.
 * PieChartFactory builds the chart from a Context with the wallet data. PieChartUpdater pushes the
 * current wallets into it. The node setup must run in the shown order: the applier check, then
 * startNode, then create-or-reuse, then applyNode, then the materializer, before the chart content
 * is emitted.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.n
import androidx.compose.ui.layout.b
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.j
import androidx.compose.ui.platform.o
import androidx.compose.ui.viewinterop.a as androidViewInterop

import applyNode
import readDensityInGroup

import com.melnodex.melnodex.utils.ListType

import composeutil.endLayout

import lazy.ItemScope

import runtime.NodeApplier
import runtime.UiComposer

import shapes.roundedByPercent
import shapes.roundedCorners

import theme.AppTheme

import ui.Align
import ui.UiModifier

import uikit.invalidApplier
import uikit.shapedBackground

import wallet.WalletActions
import wallet.WalletState

class ChartViewItem(
    private val walletState: WalletState,
    private val fragment: WalletFragment,
    private val actions: WalletActions
) : (ItemScope, UiComposer, Int) -> Unit {
    override fun invoke(itemScope: ItemScope, composer: UiComposer, changed: Int) {
        if (changed and 81 != 16 || !composer.isSkipping()) {
            val modifier = UiModifier
            val color = AppTheme.colors(composer, 8).backgroundColor()
            // Only the CHART list type gets rounded corners, with both arguments set to 15. Any
            // other list type gets zero percent rounding, which gives a square shape.
            val shape = if (walletState.listType == ListType.CHART.type) {
                val corner = 15f
                roundedCorners(corner, corner)
            } else {
                roundedByPercent(0)
            }
            val m = f(shapedBackground(modifier, color, shape))
            val alignment = Align.centerHorizontally()
            val arrangement = Arrangement.b()

            composer.startGroup(-483455358)
            val measureRule = a(arrangement, alignment, composer, 54)
            val density = readDensityInGroup(composer, -1323940314)
            val direction = composer.consume(j())
            val viewConfiguration = composer.consume(o())
            val nodeFactory = ComposeUiNode.Companion.a()
            val materializer = b(m)
            // The applier is checked before the node is started, so a composer without a
            // NodeApplier reaches invalidApplier before any node work.
            if (composer.applier() !is NodeApplier) {
                invalidApplier()
            }
            composer.startNode()
            // On first insertion a node is built from nodeFactory. On later passes the existing
            // node is reused, so the chart view is not recreated each time.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Applies measureRule, density, direction and viewConfiguration to the current node.
            // The returned updater is what the materializer receives next.
            val updater = applyNode(
                composer, ComposeUiNode.Companion, composer, measureRule, composer, density,
                composer, direction, composer, viewConfiguration, composer
            )
            materializer(updater, composer, 0)
            composer.startGroup(2058660585)
            composer.startGroup(-1163856341)
            // The factory, the size-dependent modifier and the updater are handed over together.
            // PieChartFactory builds and sets up the chart. PieChartUpdater refreshes its data
            // only when wallets are present.
            androidViewInterop(
                PieChartFactory(
                    fragment = fragment,
                    walletState = walletState,
                    actions = actions
                ),
                if (walletState.wallets.isNullOrEmpty().not()) {
                    // A non-empty wallet list passes 300 to n; a null or empty list passes 500
                    // instead.
                    n(modifier, 300f)
                } else {
                    n(modifier, 500f)
                },
                PieChartUpdater(
                    walletState = walletState,
                    fragment = fragment
                ),
                composer,
                0,
                0
            )
            endLayout(composer)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

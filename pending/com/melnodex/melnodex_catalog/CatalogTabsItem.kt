package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt

import com.melnodex.widgets.designsystem.compose.MelnodexTabKt

import f2.a_2

import k.g_2

import mv.b0_2

/**
 * Catalog entry with two tab rows stacked in a column: a six-tab row and a two-tab row. Each row
 * keeps its own remembered selection.
 */
internal object CatalogTabsItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // If the change bits report nothing new and the composer may skip, the earlier output is
        // kept and none of the body runs.
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            val tabs = listOf("Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6")
            // The first pass stores a new state and later passes get the same object back, so the
            // selected tab survives recomposition. Every start call must stay paired with its end
            // call.
            composer.startReplaceableGroup(-492369756)
            var selectedTabState = composer.rememberedValue()
            if (selectedTabState === Composer.Empty) {
                selectedTabState = b0_2.B1(0)
                composer.updateRememberedValue(selectedTabState)
            }
            composer.endReplaceableGroup()
            // Destructuring gives the current index and its setter. Reading the index here makes
            // this item recompose when a tab is picked.
            val (selectedTab, onSelectTab) = selectedTabState as MutableState<Int>
            val tabs1 = listOf("Tab1", "Tab2")
            composer.startReplaceableGroup(-492369756)
            var selectedTab1State = composer.rememberedValue()
            if (selectedTab1State === Composer.Empty) {
                selectedTab1State = b0_2.B1(0)
                composer.updateRememberedValue(selectedTab1State)
            }
            composer.endReplaceableGroup()
            val (selectedTab1, onSelectTab1) = selectedTab1State as MutableState<Int>
            val columnModifier = b0_2.K1(Modifier, 16)
            // Column layout node holding both tab rows
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.INSTANCE.h()
            val measurePolicy = g_2.C(a_2.Companion, verticalArrangement, composer, 0, -1323940314)
            val density = composer.consume(CompositionLocalsKt.e())
            val layoutDirection = composer.consume(CompositionLocalsKt.j())
            val viewConfiguration = composer.consume(CompositionLocalsKt.o())
            val nodeCompanion = ComposeUiNode.Companion
            val nodeFactory = nodeCompanion.a()
            val materializer = LayoutKt.b(columnModifier)
            if (composer.applier !is Applier<*>) {
                t2.d_2.j1()
            }
            composer.startReusableNode()
            // The first composition creates the column node. Later passes reuse the existing node
            // instead of building a new one.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = unnamed.a_2.T(
                composer, nodeCompanion,
                composer, measurePolicy,
                composer, density,
                composer, layoutDirection,
                composer, viewConfiguration,
                composer
            )
            materializer(updater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            composer.startReplaceableGroup(1157296644)
            // The callback is rebuilt only when the setter changes, so MelnodexTab gets the same
            // lambda on every recomposition.
            val onSelectTabChanged = composer.changed(onSelectTab)
            var onSelect = composer.rememberedValue()
            if (onSelectTabChanged || onSelect === Composer.Empty) {
                onSelect = { index: Int -> onSelectTab(index) }
                composer.updateRememberedValue(onSelect)
            }
            composer.endReplaceableGroup()
            MelnodexTabKt.MelnodexTab(
                tabs,
                true,
                selectedTab,
                null,
                0L,
                onSelect as (Int) -> Unit,
                composer,
                48, 24
            )
            t2.d_2.I(
                SizeKt.i(Modifier, 32),
                composer,
                6
            )
            // Same caching for the second row. It writes only the second state, so neither row can
            // change the other's selection.
            composer.startReplaceableGroup(1157296644)
            val onSelectTab1Changed = composer.changed(onSelectTab1)
            var onSelect1 = composer.rememberedValue()
            if (onSelectTab1Changed || onSelect1 === Composer.Empty) {
                onSelect1 = { index: Int -> onSelectTab1(index) }
                composer.updateRememberedValue(onSelect1)
            }
            composer.endReplaceableGroup()
            MelnodexTabKt.MelnodexTab(
                tabs1,
                false,
                selectedTab1,
                null,
                0L,
                onSelect1 as (Int) -> Unit,
                composer,
                0, 26
            )
            // closes the groups and the node opened for the Column
            ym.c_2.q(composer)
        }
    }
}

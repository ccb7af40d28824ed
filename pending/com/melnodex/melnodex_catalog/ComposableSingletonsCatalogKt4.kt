/*
 * Shows a padded column with two tab bars, the first at its default size and the second at the BIG
 * size, separated by a 10 dp spacer. Both bars show the same six labels and read and write one
 * remembered selected index, so picking a tab in either bar moves the selection in both. Each
 * bar's selection callback is built from that state's setter and kept across recompositions.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import columns.ColumnStatics
import com.melnodex.widgets.designsystem.utils.TabSizeEnum
import common.CommonStatics
import groups.GroupStatics
import kotlin.jvm.internal.Lambda
import spacing.SpacingStatics
import unnamed.NodeUpdates
import unnamed.MelnodexButtonTabBar

/**
 * One stateless three-argument function object, shared through INSTANCE, that draws the sample
 * when called with a scope, a Composer and change flags.
 */
internal class `ComposableSingletons$CatalogKt$4` : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Skip when the inputs are unchanged.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Both bars receive this same list, so their indices line up.
            val list = CommonStatics.listOf(arrayOf("Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6"))
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            val composerCompanion = Composer.Companion
            // Empty marks the first composition; later passes get back the stored state, so the
            // selection survives recomposition.
            if (remembered === composerCompanion.Empty) {
                // The selection starts at index 0, the "Tab1" label.
                remembered = CommonStatics.mutableStateOf(0)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val tabState = remembered as MutableState<Int>
            // Reading the value here makes a change of selection redraw this content.
            val selectedTab = (tabState.value as Number).toInt()
            // The second component of a MutableState is its setter, which both bars' callbacks are
            // built from.
            val onTabSelected = tabState.component2()
            val modifierCompanion = Modifier.Companion
            val modifier = CommonStatics.padding(modifierCompanion, 16f)
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val measurePolicy = ColumnStatics.columnMeasurePolicy(Alignment.Companion, verticalArrangement, composer, 0, -1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = materializerOf(modifier)
            // The node is built only under an Applier; otherwise invalidApplier runs and the call
            // ends with an exception.
            if (composer.applier !is Applier<*>) {
                SpacingStatics.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new layout node is created on first insertion; on later passes the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = NodeUpdates.updateLayoutNode(composer, nodeCompanion, composer, measurePolicy, composer, density,
                    composer, layoutDirection, composer, viewConfiguration, composer)
            // The materializer applies the 16-unit padding modifier to the column node.
            materializer.invoke(updater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            composer.startReplaceableGroup(1157296644)
            // A new callback is made only when the setter differs from the stored one or nothing
            // is stored yet.
            val firstChanged = composer.changed(onTabSelected)
            var firstOnSelect = composer.rememberedValue()
            if (firstChanged || firstOnSelect === composerCompanion.Empty) {
                firstOnSelect = `ComposableSingletons$CatalogKt$lambda_12$1$2$1$1`(onTabSelected)
                composer.updateRememberedValue(firstOnSelect)
            }
            composer.endReplaceableGroup()
            MelnodexButtonTabBar(list, selectedTab, null, firstOnSelect as (Int) -> Unit, composer, 0, 4)
            SpacingStatics.spacer(modifierCompanion.height(10.dp), composer, 6)
            val tabSize = TabSizeEnum.BIG
            composer.startReplaceableGroup(1157296644)
            // Same check as above, in its own group, so each bar keeps a separate remembered
            // callback.
            val secondChanged = composer.changed(onTabSelected)
            var secondOnSelect = composer.rememberedValue()
            if (secondChanged || secondOnSelect === composerCompanion.Empty) {
                secondOnSelect = `ComposableSingletons$CatalogKt$lambda_12$1$2$2$1`(onTabSelected)
                composer.updateRememberedValue(secondOnSelect)
            }
            composer.endReplaceableGroup()
            MelnodexButtonTabBar(list, selectedTab, tabSize, secondOnSelect as (Int) -> Unit, composer, 384, 0)
            // Closes the column after both bars, matching the node started above.
            GroupStatics.endColumn(composer)
        }
        return Unit
    }

    companion object {
        /**
         * JvmField exposes the single shared instance as a static field.
         */
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$4`()
    }
}

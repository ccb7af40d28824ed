package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher

import mv.b0_2

/**
 * Catalog entry showing a two-option tab switcher. The selection is remembered and starts at index
 * 0.
 */
internal object CatalogTabSwitcherItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            // The order of these labels matches the indices 0 and 1 that the switcher reports
            // back.
            val tabs: List<String> = listOf(
                "\u0628\u0631 \u067e\u0627\u06cc\u0647 \u0631\u06cc\u0627\u0644",
                "\u0628\u0631 \u067e\u0627\u06cc\u0647 \u062a\u062a\u0631"
            )
            composer.startReplaceableGroup(-492369756)
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = b0_2.B1(0)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val selectedTabState = rememberedState as MutableState<Int>
            // Reading value here subscribes this item to the state, so picking an option
            // recomposes it.
            val selectedTab = selectedTabState.value
            // The callback is recreated only when the state object changes. That object is
            // remembered, so one lambda normally lasts as long as the item.
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(selectedTabState)
            var onSelect = composer.rememberedValue()
            if (stateChanged || onSelect === Composer.Empty) {
                onSelect = { index: Int -> selectedTabState.value = index }
                composer.updateRememberedValue(onSelect)
            }
            composer.endReplaceableGroup()
            MelnodexTabSwitcher(
                tabs,
                selectedTab,
                null,
                null,
                onSelect as (Int) -> Unit,
                composer,
                0, 12
            )
        }
    }
}

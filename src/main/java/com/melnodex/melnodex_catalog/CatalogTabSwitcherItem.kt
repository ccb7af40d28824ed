/*
 * Catalog entry showing a two-tab MelnodexTabSwitcher whose selected index lives in remembered
 * state, starting on the first tab.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher

internal val CatalogTabSwitcherItem: @Composable (LazyItemScope.() -> Unit) =
    {
        val tabs: List<String> = listOf(
            "\u0628\u0631 \u067e\u0627\u06cc\u0647 \u0631\u06cc\u0627\u0644",
            "\u0628\u0631 \u067e\u0627\u06cc\u0647 \u062a\u062a\u0631"
        )
        val selectedTabState = remember { mutableStateOf(0) }
        val selectedTab = selectedTabState.value
        MelnodexTabSwitcher(
            tabs,
            selectedTab,
            onSelect = { index: Int -> selectedTabState.value = index },
        )
    }

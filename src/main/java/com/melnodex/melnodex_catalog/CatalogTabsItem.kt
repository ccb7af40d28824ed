/*
 * Catalog entry stacking two MelnodexTab rows in a padded column, six tabs above two, with each
 * row keeping its own remembered selected index, which starts at 0.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.MelnodexTab

/**
 * Destructuring a remembered MutableState yields the current index and a setter; each click calls
 * the setter, and the new value recomposes the item.
 */
internal val CatalogTabsItem: @Composable (LazyItemScope.() -> Unit) =
    {
        val tabs = listOf("Tab1", "Tab2", "Tab3", "Tab4", "Tab5", "Tab6")
        val (selectedTab, onSelectTab) = remember { mutableStateOf(0) }
        val tabs1 = listOf("Tab1", "Tab2")
        val (selectedTab1, onSelectTab1) = remember { mutableStateOf(0) }
        Column(Modifier.padding(16.dp)) {
            // The first row passes an extra positional true that the second row leaves out, so the
            // two rows are configured differently.
            MelnodexTab(
                tabs,
                true,
                selectedTab,
                onClick = { index: Int -> onSelectTab(index) },
            )
            // A fixed 32 dp gap separates the two rows.
            Spacer(Modifier.height(32.dp))
            // The second row writes only the second state, so neither row can
            // change the other's selection.
            MelnodexTab(
                tabs1,
                tabIndex = selectedTab1,
                onClick = { index: Int -> onSelectTab1(index) },
            )
        }
    }

/*
 * Catalog entry that shows MelnodexNotFoundView in its NO_ITEM_IN_LIST variant with the text "not
 * found"; it holds no state and no handlers.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundType
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundView

internal val CatalogNoItemInListItem: @Composable (LazyItemScope.() -> Unit) =
    {
        MelnodexNotFoundView(MelnodexNotFoundType.NO_ITEM_IN_LIST, "not found")
    }

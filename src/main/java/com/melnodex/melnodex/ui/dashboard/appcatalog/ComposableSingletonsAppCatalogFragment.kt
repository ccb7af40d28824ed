package com.melnodex.melnodex.ui.dashboard.appcatalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.melnodex.melnodex_catalog.Catalog
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme

/**
 * Nesting is Scaffold, then MelnodexTheme, Surface, Catalog, so the theme covers Surface and
 * Catalog but not the Scaffold.
 */
internal object ComposableSingletonsAppCatalogFragment {
    @JvmField
    var catalog: @Composable () -> Unit = { Catalog() }
    @JvmField
    var catalogSurface: @Composable () -> Unit =
        { Surface(content = catalog) }
    /**
     * The Scaffold's PaddingValues are unused, so content is not inset.
     */
    @JvmField
    var themedCatalog: @Composable (PaddingValues) -> Unit =
        { MelnodexTheme(content = catalogSurface) }
    @JvmField
    var catalogScreen: @Composable () -> Unit =
        { Scaffold(content = themedCatalog) }
}

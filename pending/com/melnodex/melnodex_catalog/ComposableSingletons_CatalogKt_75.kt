package com.melnodex.melnodex_catalog

import com.melnodex.widgets.designsystem.compose.LinearProgressBar

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$75` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$75`()
    }

    /**
     * Skipped entirely when nothing changed and the composer allows skipping.
     */
    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The bar gets the fixed value 50; nothing in this item changes it between
            // recompositions.
            LinearProgressBar(50, composer, 6)
        }
    }
}

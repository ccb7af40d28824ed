package com.melnodex.melnodex_catalog

import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundType
import com.melnodex.widgets.designsystem.compose.MelnodexNotFoundView

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$67` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$67`()
    }

    /**
     * Skipped entirely when nothing changed and the composer allows skipping.
     */
    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Shows the empty-list state with a fixed label, so the catalog can display it without
            // needing an actually empty list.
            MelnodexNotFoundView(MelnodexNotFoundType.NO_ITEM_IN_LIST, "not found", composer, 54, 0)
        }
    }
}

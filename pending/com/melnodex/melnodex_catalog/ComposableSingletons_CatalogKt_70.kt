package com.melnodex.melnodex_catalog

import com.melnodex.widgets.designsystem.compose.HintBanner
import com.melnodex.widgets.designsystem.compose.MelnodexHintsType

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$70` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    /**
     * One shared instance is enough because the lambda captures no state.
     */
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$70`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Sample banner for the ERROR type with fixed text; the neighbouring items show
            // SUCCESS, INFO and WARNING the same way.
            HintBanner(MelnodexHintsType.ERROR, "Error message", false, composer, 54, 4)
        }
    }
}

package com.melnodex.melnodex_catalog

import androidx.compose.material.DividerKt

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$76` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$76`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The last argument, 15, is 0b1111: all four leading parameters take their defaults,
            // so the passed nulls and zeros are placeholders.
            DividerKt.a(null, 0L, 0.0f, 0.0f, composer, 0, 15)
        }
    }
}

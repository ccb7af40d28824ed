package com.melnodex.melnodex_catalog

import androidx.compose.material.TextKt

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

import shared.Utils

import theme.Theme

import ui.Modifier

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$77` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$77`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        // When nothing changed and the composer allows skipping, the previous output is reused.
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The callee gets only the text, the padding and the style; 32764 is 0x7FFC, so bits 2
            // to 14 mark every other argument as defaulted.
            TextKt.c("Timer..", Utils.padding(Modifier.Companion, 0.0f, 16, 0.0f, 0.0f, 13), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, Theme.INSTANCE.typography(composer, 8).textStyle(), composer, 54, 0, 32764)
        }
    }
}

package com.melnodex.melnodex_catalog

import android.content.Context

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.utils.WidgetSizeEnum

import dropdown.DropDownItem

import kotlin.jvm.internal.Lambda

import lazylist.ItemScope

import runtime.Composer

/* compiled from: Catalog.kt */
internal class `ComposableSingletons$CatalogKt$63` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$63`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The callee gets only the text, the padding and the style; 32764 is 0x7FFC, so bits 2
            // to 14 mark every other argument as defaulted.
            val consume: Context = composer.consume(AndroidCompositionLocals_androidKt.d())
            // One string serves as the first item's label and the preselected value, so "A" starts
            // selected; change both together to keep them matching.
            val str = "A"
            // Same five items as the sibling dropdowns; only the preselected value and
            // WidgetSizeEnum.BIG differ. Only "A" and "C" carry an image path.
            MelnodexDropDown(listOf(DropDownItem(str, "exchange/img/coins/rb10.png", null, 4), DropDownItem("B", null, null, 4), DropDownItem("C", "exchange/img/coins/btc.png", null, 4), DropDownItem("D", null, null, 4), DropDownItem("E", null, null, 4)), str, `ComposableSingletons$CatalogKt$lambda_66$1$1`(consume), WidgetSizeEnum.BIG, null, composer, DropDownItem.`$stable` or 0xc30, 16)
        }
    }
}

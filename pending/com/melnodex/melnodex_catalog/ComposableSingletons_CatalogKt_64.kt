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
internal class `ComposableSingletons$CatalogKt$64` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$64`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The current Context is read from the composition here and captured by the selection
            // callback created below.
            val consume: Context = composer.consume(AndroidCompositionLocals_androidKt.d())
            // One string serves as the fourth item's label and the preselected value, so "D"
            // starts selected; change both together to keep them matching.
            val str = "D"
            // Same five items as the sibling dropdowns; only the preselected value and
            // WidgetSizeEnum.NORMAL differ. Only "A" and "C" carry an image path.
            MelnodexDropDown(listOf(DropDownItem("A", "exchange/img/coins/rb10.png", null, 4), DropDownItem("B", null, null, 4), DropDownItem("C", "exchange/img/coins/btc.png", null, 4), DropDownItem(str, null, null, 4), DropDownItem("E", null, null, 4)), str, `ComposableSingletons$CatalogKt$lambda_67$1$1`(consume), WidgetSizeEnum.NORMAL, null, composer, DropDownItem.`$stable` or 0xc30, 16)
        }
    }
}

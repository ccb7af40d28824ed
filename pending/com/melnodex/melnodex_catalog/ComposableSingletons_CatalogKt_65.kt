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
internal class `ComposableSingletons$CatalogKt$65` : Lambda<Unit>(3), (ItemScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$CatalogKt$65`()
    }

    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The current Context is read from the composition here and captured by the selection
            // callback created below.
            val consume: Context = composer.consume(AndroidCompositionLocals_androidKt.d())
            // One string serves as the third item's label and the preselected value, so "C" starts
            // selected; change both together to keep them matching.
            val str = "C"
            // Same five items as the sibling dropdowns; only the preselected value and
            // WidgetSizeEnum.SMALL differ. Only "A" and "C" carry an image image path.
            MelnodexDropDown(listOf(DropDownItem("A", "exchange/img/coins/rb10.png", null, 4), DropDownItem("B", null, null, 4), DropDownItem(str, "exchange/img/coins/btc.png", null, 4), DropDownItem("D", null, null, 4), DropDownItem("E", null, null, 4)), str, `ComposableSingletons$CatalogKt$lambda_68$1$1`(consume), WidgetSizeEnum.SMALL, null, composer, DropDownItem.`$stable` or 0xc30, 16)
        }
    }
}

/*
 * Passes the lazy owner delegate and the label "owner.viewModelStore" to ViewModelStores.storeOf,
 * returning its result untyped as Any.
 */
package com.melnodex.melnodex.ui.promotion

import delegates.Lazy
import functions.Function0
import kotlin.jvm.internal.Lambda
import stores.ViewModelStores

class PromotionFragmentViewModelsStore3(lazy: Lazy) : Lambda<Any>(0), Function0<Any> {
    @JvmField
    val `$owner$delegate`: Lazy = lazy

    override fun invoke(): Any {
        return ViewModelStores.storeOf(`$owner$delegate`, "owner.viewModelStore")
    }
}

/*
 * Zero-argument callback that returns, typed only as Any, what l_2.t gives for ownerDelegate and
 * the label "owner.viewModelStore".
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import qk.l_2

class ViewModelStoreProvider23(
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        return l_2.t(ownerDelegate, "owner.viewModelStore")
    }
}

/*
 * Wraps an untyped producer as a ViewModelStoreOwner producer by casting its result; a non-owner
 * result throws ClassCastException.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider12(
    val ownerProducer: Function0<*>,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

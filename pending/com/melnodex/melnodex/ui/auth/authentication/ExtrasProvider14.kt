/*
 * Produces m5.a_2 creation extras: a non-null producer result wins, then the owner's default
 * extras, then m5.a_2.a_3.
 */
package com.melnodex.melnodex.ui.auth.authentication

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import l1.m_2

class ExtrasProvider14(
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<m5.a_2>(0), () -> m5.a_2 {

    /**
     * This is initialised to null and never reassigned, so invoke always takes the owner branch.
     */
    val extrasProducer: Function0<m5.a_2>? = null

    override fun invoke(): m5.a_2 {
        val producer = extrasProducer
        if (producer != null) {
            val result = producer()
            if (result != null) return result
        }
        val owner = m_2.y(ownerDelegate)
        // An owner that doesn't implement HasDefaultViewModelProviderFactory gives null here, so
        // a_3 is returned.
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return extras ?: m5.a_2.a_3
    }
}

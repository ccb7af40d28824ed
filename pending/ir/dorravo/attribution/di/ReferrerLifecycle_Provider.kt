/*
 * Returns the referrer lifecycle from the referrer component on every call.
 */
package ir.dorravo.attribution.di

import lifecycle.ReferrerLifecycle
import referrer.referrerComponent

internal object ReferrerLifecycle_Provider {
    fun get(): ReferrerLifecycle = referrerComponent.getReferrerLifecycle()
}

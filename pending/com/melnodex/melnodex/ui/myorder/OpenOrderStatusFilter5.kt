/*
 * Suspending predicate over SpecialOrders, true only when status equals 1, the same test as
 * OpenOrderStatusFilter1.
 */
package com.melnodex.melnodex.ui.myorder

import com.melnodex.melnodex.models.SpecialOrders

internal class OpenOrderStatusFilter5 : suspend (SpecialOrders) -> Boolean {

    override suspend fun invoke(specialOrders: SpecialOrders): Boolean {
        return specialOrders.status == 1L
    }
}

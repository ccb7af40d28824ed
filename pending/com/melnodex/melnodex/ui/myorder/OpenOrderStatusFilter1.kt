/*
 * Suspending predicate over SpecialOrders that returns true only when status equals 1.
 */
package com.melnodex.melnodex.ui.myorder

import com.melnodex.melnodex.models.SpecialOrders

internal class OpenOrderStatusFilter1 : suspend (SpecialOrders) -> Boolean {

    override suspend fun invoke(specialOrders: SpecialOrders): Boolean {
        return specialOrders.status == 1L
    }
}

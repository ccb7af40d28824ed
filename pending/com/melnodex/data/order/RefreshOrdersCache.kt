/*
 * Clears the local cache only for the status filter [1]; another single status does nothing, and
 * an empty or longer list counts orders.
 */
package com.melnodex.data.order

internal suspend fun DefaultOrderRepository.refreshOrdersCache(statuses: List<Int>) {
    if (
        statuses.isNotEmpty() &&
        statuses.size <= 1
    ) {
        if (
            statuses.size == 1 &&
            statuses.first() == 1
        ) getLocalDao().clearAllData()
    } else getLocalDao().countOrders()
}

/*
 * Drops paged orders whose status is null and converts each remaining one with the supplied mapper
 * as pages load.
 */
package com.melnodex.data.order

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import entity.OrderWithStatus

class OrderPagingMapper(
    private val mapper: (OrderWithStatus) -> Any
) : (PagingData<OrderWithStatus>) -> PagingData<Any> {
    override fun invoke(p1: PagingData<OrderWithStatus>) = p1
        .filter { it.status != null }
        .map { mapper(it) }
}

/*
 * Turns each list of stored orders from the upstream flow into a successful list of display items.
 * Entries with no status are dropped, and the rest are labelled in the repository's current
 * language.
 */
package com.melnodex.data.order

import entity.OrderWithStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapper.toOrderListItem
import model.OrderListItem
import resource.Resource

class AllMyOrdersFlow(
    private val upstream: Flow<List<OrderWithStatus>>,
    private val repository: DefaultOrderRepository
) : Flow<Resource.Success<List<OrderListItem>>> {
    /**
     * The language id is read again on every upstream emission, so a language change applies to
     * the next list.
     */
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<OrderListItem>>>) =
        upstream.collect { orders ->
            collector.emit(
                Resource.Success(
                    orders
                        .filter { it.status != null }
                        .map { it.toOrderListItem(repository.getLangProvider().getId()) }
                )
            )
        }
}

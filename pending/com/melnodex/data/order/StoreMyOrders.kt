/*
 * Converts fetched order DTOs to entities and upserts them through the local DAO, together with
 * the page position and filters they were fetched for.
 */
package com.melnodex.data.order

import dto.OrderDto
import mapper.toOrderEntity

internal suspend fun DefaultOrderRepository.storeMyOrders(
    response: List<OrderDto>,
    page: Int,
    pageSize: Int,
    currencyId: List<Long>,
    pairId: List<Long>,
    types: List<Int>,
    statuses: List<Int>,
    isBuy: Boolean?
) = getLocalDao().upsertAll(
    response.map { it.toOrderEntity() },
    page, pageSize, currencyId, pairId,
    types, statuses, isBuy
)

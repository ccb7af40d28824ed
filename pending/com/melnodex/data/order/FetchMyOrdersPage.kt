/*
 * Requests one page of the user's orders from the remote service with the given filters, but only
 * for account type 1; other accounts get null and no request is made.
 */
package com.melnodex.data.order

import dto.OrderPageRequest
import session.SessionManager

internal suspend fun DefaultOrderRepository.fetchMyOrdersPage(
    page: Int,
    pageSize: Int,
    currencyIds: List<Long>,
    pairIds: List<Long>,
    types: List<Int>,
    statuses: List<Int>,
    isBuy: Boolean?
) = if (SessionManager.getInstance(getLocalStorage()).accountType() == 1) {
    getRemoteService().getMyOrders(
        OrderPageRequest(
            pageSize, page,
            currencyIds, pairIds, types,
            statuses,
            isBuy
        )
    )
} else null

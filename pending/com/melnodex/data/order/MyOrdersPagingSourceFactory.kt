/*
 * Builds a Room paging source over locally cached orders each time it is invoked, assembling raw
 * SQL from the filter lists. Each order is left-joined to its status title for the current
 * language and status type 2, the DAO supplies the filter clause, and rows come newest first.
 */
package com.melnodex.data.order

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.OrderWithStatus

class MyOrdersPagingSourceFactory(
    private val repository: DefaultOrderRepository,
    private val currencyIds: List<Long>,
    private val pairIds: List<Long>,
    private val types: List<Int>,
    private val statuses: List<Int>
) : () -> PagingSource<Int, OrderWithStatus> {
    /**
     * Fixed at null and handed unchanged to buildWhereClause.
     */
    private val isBuy: Boolean? = null

    override fun invoke(): PagingSource<Int, OrderWithStatus> {
        val dao = repository.getLocalDao()
        val languageId = repository.getLangProvider().getId()
        // The pair table is joined only when filtering by currency.
        val sqlQuery = "SELECT my_order.*, status.title AS 'statusTitle' FROM my_order LEFT JOIN status ON my_order.statusId = status.id AND status.lang = :languageId AND status.type = 2"
            .replace(":languageId", "'${languageId}'") +
            " \n                         " +
            (if (currencyIds.isEmpty()) "" else "LEFT JOIN pair AS p ON pairId = p.id") +
            "\n                        " +
            dao.buildWhereClause(
                currencyIds, pairIds,
                types, statuses,
                isBuy
            ) +
            "\n                        ORDER BY createdAt DESC\n                     "
        return dao.pageOrders(SimpleSQLiteQuery(sqlQuery))
    }
}

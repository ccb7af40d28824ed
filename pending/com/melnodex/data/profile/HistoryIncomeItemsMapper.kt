/*
 * Converts an income history DTO to a domain item, turning its creation timestamp into a
 * ZonedDateTime and localizing the optional currency.
 */
package com.melnodex.data.profile

import domain.HistoryIncomeItem
import dto.HistoryIncomeItemDto
import mv.toCurrency
import util.TimestampConverter

class HistoryIncomeItemsMapper(private val repository: DefaultProfileRepository) {

    suspend operator fun invoke(item: HistoryIncomeItemDto) = with(repository) {
        // The language id is read from the repository on every call.
        val langId = langProvider.id
        HistoryIncomeItem(
            item.income.id,
            item.income.amount,
            TimestampConverter.toZonedDateTime(item.income.createdAt),
            item.currency?.toCurrency(langId)
        )
    }
}

/*
 * Suspend mapper that converts each SpecialOrderItem via toSpecialOrderItem, reading the
 * repository's langProvider id on every call.
 */
package com.melnodex.data.order

import entity.SpecialOrderItem
import mapper.toSpecialOrderItem

internal class SpecialOrdersMappingLambda(
    private val repository: DefaultOrderRepository,
) : suspend (SpecialOrderItem) -> Any? {

    override suspend fun invoke(item: SpecialOrderItem): Any? {
        return toSpecialOrderItem(item, repository.langProvider.id)
    }
}

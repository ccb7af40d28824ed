/*
 * Suspend predicate reporting whether a SpecialOrderItem is present, returning false only for
 * null.
 */
package com.melnodex.data.order

import entity.SpecialOrderItem

internal class SpecialOrderItemNotNullLambda : suspend (SpecialOrderItem?) -> Boolean {

    override suspend fun invoke(item: SpecialOrderItem?): Boolean {
        return item != null
    }
}

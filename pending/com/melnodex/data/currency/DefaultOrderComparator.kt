/*
 * Sorts pair items in ascending order of the rank each pair id has in defaultOrder.
 */
package com.melnodex.data.currency

import qk.PairItem

class DefaultOrderComparator<T>(
    private val defaultOrder: Map<Long, Int>,
): Comparator<PairItem> {
    override fun compare(o1: PairItem, o2: PairItem): Int {
        // An id with no map entry gets Int.MAX_VALUE, so it sorts after every ranked pair.
        val order1 = defaultOrder[o1.pair.pairId] ?: Int.MAX_VALUE
        val order2 = defaultOrder[o2.pair.pairId] ?: Int.MAX_VALUE
        return order1.compareTo(order2)
    }
}

/*
 * Ranks pair items by their pair id's position in defaultOrder, with the lowest first.
 */
package com.melnodex.data.currency

import qk.PairItem

class LocalDefaultOrderComparator<T>(
    private val defaultOrder: Map<Long, Int>,
): Comparator<PairItem> {
    override fun compare(o1: PairItem, o2: PairItem): Int {
        // An id with no entry maps to Int.MAX_VALUE and sorts last.
        val order1 = defaultOrder[o1.pair.pairId] ?: Int.MAX_VALUE
        val order2 = defaultOrder[o2.pair.pairId] ?: Int.MAX_VALUE
        return order1.compareTo(order2)
    }
}

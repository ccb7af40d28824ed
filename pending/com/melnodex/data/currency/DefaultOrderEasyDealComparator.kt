/*
 * Orders PairItems by their index in defaultOrder; unmapped ids get Int.MAX_VALUE, so they sort
 * last and tie with each other.
 */
package com.melnodex.data.currency

import entities.PairItem

class DefaultOrderEasyDealComparator(private val defaultOrder: Map<Long, Int>) :
    Comparator<PairItem> {
    override fun compare(o1: PairItem, o2: PairItem): Int {
        val firstIndex = defaultOrder[o1.pair.id] ?: Int.MAX_VALUE
        val secondIndex = defaultOrder[o2.pair.id] ?: Int.MAX_VALUE
        return compareValues(firstIndex, secondIndex)
    }
}

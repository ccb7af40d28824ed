/*
 * Orders AssetPairItems by the pair id's index in defaultOrder; ids absent from the map share
 * Int.MAX_VALUE and so sort last.
 */
package com.melnodex.data.currency

import entities.AssetPairItem

class DefaultOrderWithAssetComparator(private val defaultOrder: Map<Long, Int>) :
    Comparator<AssetPairItem> {
    override fun compare(o1: AssetPairItem, o2: AssetPairItem): Int {
        val firstIndex = defaultOrder[o1.pair.id] ?: Int.MAX_VALUE
        val secondIndex = defaultOrder[o2.pair.id] ?: Int.MAX_VALUE
        return compareValues(firstIndex, secondIndex)
    }
}

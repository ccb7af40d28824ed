/*
 * True when an AssetPairItem has no base or no quote.
 */
package com.melnodex.data.currency

import entities.AssetPairItem

private data object UnresolvedAssetPairFilter : Function1<AssetPairItem, Boolean> {
    override operator fun invoke(p1: AssetPairItem) = p1.base == null || p1.quote == null
}

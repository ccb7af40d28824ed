package com.melnodex.melnodex.ui.wallet.details.navinfo

import com.melnodex.melnodex.models.NavAsset

/** Orders a crypto box's coins by their share of its value, the largest first. */
class AssetComparator : Comparator<NavAsset> {
    override fun compare(a: NavAsset, b: NavAsset) = b.percent.compareTo(a.percent)
}

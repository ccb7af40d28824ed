/*
 * Sort orders by name, volume, price or rate, ascending or descending.
 */
package com.melnodex.melnodex.data.model.dto.market

enum class BaseSort {
    Default, NameAscending, NameDescending, VolumeAscending, VolumeDescending,
    PriceAscending, PriceDescending, RateAscending, RateDescending,
}

/*
 * Columns the global market list can be sorted by, offered in this order.
 */
package com.melnodex.melnodex.ui.markets.global

enum class SortBy {
    RANK,
    CHANGE_PERCENT,
    MARKET_CAP,
    VOLUME_24H,
    CIRCULATING_SUPPLY,
    PRICE,
    NAME,
    VIEWS_COUNT,
    COMMENTS_COUNT,
    LIKES_COUNT,
    DISLIKES_COUNT
}

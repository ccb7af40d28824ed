/*
 * Choices of how many entries the global market list shows.
 */
package com.melnodex.melnodex.ui.markets.global

enum class ListCount {
    TOP_100, FULL
}

package com.melnodex.melnodex.utils

/**
 * How a list is laid out; [type] is the value stored in the layout preference.
 */
enum class ListType(val type: String) {
    LINEAR("linear"),
    GRID("grid"),
    CHART("chart"),
}

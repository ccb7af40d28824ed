/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.scales

/** A colour scale: each range of values with its colour, in the same order. */
class OrdinalColor {
    var colors: List<String> = emptyList()
        private set
    var ranges: List<String> = emptyList()
        private set

    fun colors(colors: Array<String>) {
        this.colors = colors.toList()
    }

    fun ranges(ranges: Array<String>) {
        this.ranges = ranges.toList()
    }
}

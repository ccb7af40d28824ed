/*
 * Tab presets pairing a size with a padding, but only the size has a getter.
 */
package com.melnodex.widgets.designsystem.utils

enum class TabSizeEnum(
    private val size: Int,
    private val padding: Int,
) {
    BIG(size = 40, padding = 16), NORMAL(size = 32, padding = 6)
    ;

    fun getSize(): Int = size
}

/*
 * Two size presets for selectable controls: BIG is 24 and NORMAL is 16.
 */
package com.melnodex.widgets.designsystem.utils

enum class SelectableControllerSizeEnum(private val size: Int) {
    BIG(size = 24), NORMAL(size = 16);

    fun getSize(): Int = size
}

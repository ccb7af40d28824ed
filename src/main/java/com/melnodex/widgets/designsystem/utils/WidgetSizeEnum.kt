/*
 * Three widget size presets: BIG is 56, NORMAL is 48 and SMALL is 40.
 */
package com.melnodex.widgets.designsystem.utils

enum class WidgetSizeEnum(private val size: Int) {
    BIG(size = 56), NORMAL(size = 48), SMALL(size = 40);

    fun getSize(): Int = size
}

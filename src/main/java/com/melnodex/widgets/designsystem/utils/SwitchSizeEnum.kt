/*
 * Width and height presets for switches, from BIG 52 by 32 down to SMALL 26 by 16.
 */
package com.melnodex.widgets.designsystem.utils

enum class SwitchSizeEnum(
    private val width: Int,
    private val height: Int,
) {
    BIG(52, 32), NORMAL(40, 24), SMALL(26, 16)
    ;

    fun getWidth(): Int = width

    fun getHeight(): Int = height
}

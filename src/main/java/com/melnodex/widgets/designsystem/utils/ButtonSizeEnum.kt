/*
 * Button presets giving size, padding and font size; for example, BIG is 48, 24 and 16.
 */
package com.melnodex.widgets.designsystem.utils

enum class ButtonSizeEnum(
    private val size: Int,
    private val padding: Int,
    private val fontSize: Int,
) {
    BIG(48, 24, 16),
    NORMAL(40, 16, 14),
    SMALL(32, 16, 12);

    fun getSize(): Int = size

    fun getPadding(): Int = padding

    fun getFontSize(): Int = fontSize
}

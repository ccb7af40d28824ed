/*
 * Padding presets for a tab switcher: BIG is 10 and NORMAL is 4.
 */
package com.melnodex.widgets.designsystem.utils

enum class TabSwitcherSizeEnum(
    private val padding: Int,
) {
    BIG(padding = 10), NORMAL(padding = 4);

    fun getPadding(): Int = padding
}

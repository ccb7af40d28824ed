/*
 * Lists three button styles: COLORED, BORDERED and SIMPLE.
 */
package com.melnodex.widgets.designsystem.compose

enum class ButtonTypeEnum {
    COLORED, BORDERED, SIMPLE
}

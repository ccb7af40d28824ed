/*
 * These are the edges a custom dialog can be anchored to.
 */
package com.melnodex.melnodex.ui.giftcard

enum class CustomDialogPosition {
    BOTTOM,
    TOP
}

/*
 * Declares five constants of an enum that is visible only within this module.
 */
package com.melnodex.melnodex.ui.promotion.bottomsheet

internal enum class PromotionBottomSheetContainerItems {
    TYPE_AUTH_BASE,
    TYPE_AUTH_BRONZE,
    TYPE_AUTH_GOLD,
    TYPE_AUTH_REVIEW_ONE,
    TYPE_AUTH_REVIEW_TWO,
}

/*
 * Gift card kinds, each holding the string resource of its label.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.R

enum class GiftCardIssueType(val value: Int) {
    PHYSICAL(R.string.title_physical),
    VIRTUAL(R.string.title_virtual)
}

/*
 * Gift card pager sections, each holding the string resource of its title in redId.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.R

enum class GiftCardPagerCategory(val redId: Int) {
    CREATE_CARD(R.string.title_create_gift_card),
    RECEIVE_CARD(R.string.title_receive_gift_card),
    HISTORY_CARD(R.string.title_history_gift_card)
}

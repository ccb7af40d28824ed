/*
 * Pairs each card status code with the drawable, color and title used to display it.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import com.melnodex.melnodex.R

/**
 * The ids are 1 for verified, 0 for in progress and -1 for rejected.
 */
enum class StatusCards(val id: Int, val resId: Int, val textColor: Int, val cardStatusTitle: Int ) {
    VERIFIED(
        id = 1,
        resId = R.drawable.ic_verified,
        textColor = R.color.positive,
        cardStatusTitle = R.string.title_confirmed
    ),
    IN_PROGRESS(
        id = 0,
        resId = R.drawable.ic_pending,
        textColor = R.color.neutral,
        cardStatusTitle = R.string.title_pending
    ),
    REJECTED(
        id = -1,
        resId = R.drawable.ic_rejected,
        textColor = R.color.negative,
        cardStatusTitle = R.string.title_rejected
    )
}

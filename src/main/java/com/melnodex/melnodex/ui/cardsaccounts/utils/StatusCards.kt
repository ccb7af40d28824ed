/*
 * Maps each card status to an id, an icon, a text colour and a title string resource.
 */
package com.melnodex.melnodex.ui.cardsaccounts.utils

import androidx.annotation.StringRes
import com.melnodex.melnodex.R

enum class StatusCards(
    val id: Int,
    val resId: Int,
    val textColor: Int,
    @StringRes val cardStatusTitle: Int
) {
    /**
     * The ids are distinct: 1 for verified, 0 for in progress and -1 for rejected.
     */
    VERIFIED(1, R.drawable.ic_verified, R.color.success, R.string.title_confirmed),
    IN_PROGRESS(0, R.drawable.ic_pending, R.color.neutral, R.string.title_pending),
    REJECTED(-1, R.drawable.ic_rejected, R.color.error, R.string.title_rejected)
}

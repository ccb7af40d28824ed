package com.melnodex.melnodex.ui.markets

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The markets tab's arguments (main_navigation): the pairs it was opened with, and whether from a zone. */
data class MarketsFragmentArgs(val ids: String? = null, val isFromCategory: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            MarketsFragmentArgs(bundle.getString("ids"), bundle.getBoolean("isFromCategory", false))
    }
}

/** The markets tab's actions: a pair's details, plain or with a shared-element transition. */
object MarketsFragmentDirections {
    fun actionToPairDetail(pairId: Long): NavDirections = PairDirection(R.id.action_to_pair_detail, pairId)

    fun actionToPairDetailAlt(pairId: Long): NavDirections = PairDirection(R.id.action_to_pair_detail_alt, pairId)
}

/** An action to a pair's details, with the pair's id as its argument. */
data class PairDirection(override val actionId: Int, val pairId: Long) : NavDirections {
    override val arguments: Bundle get() = Bundle().apply { putLong("pairId", pairId) }
}

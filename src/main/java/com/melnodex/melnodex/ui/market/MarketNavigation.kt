package com.melnodex.melnodex.ui.market

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the Compose markets screen leads: a pair's details. */
sealed class MarketNavigation : NavDirections {
    data class Asset(val pairId: Long) : MarketNavigation() {
        override val actionId = R.id.action_main_markets_to_pair_details
        override val arguments: Bundle get() = Bundle().apply { putLong("pairId", pairId) }
    }
}

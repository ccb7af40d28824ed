package com.melnodex.melnodex.ui.pricealert

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The price alerts' argument (main_navigation): the pair's id. */
data class PriceAlertFragmentArgs(val id: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PriceAlertFragmentArgs(bundle.getLong("id"))
    }
}

/** The price alerts' action: the markets, with the pairs and zone flag the markets tab takes. */
object PriceAlertFragmentDirections {
    data class Action(val ids: String?, val isFromCategory: Boolean) : NavDirections {
        override val actionId = R.id.price_alert_to_markets
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("ids", ids)
                putBoolean("isFromCategory", isFromCategory)
            }
    }
}

/** What the price alerts' layout shows for the pair [pairId]. */
data class PriceAlertInformation(val pairId: Long)

package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_order_help: the order type's page [position] it opens on. */
data class OrderPagerHelpArgs(val position: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderPagerHelpArgs = OrderPagerHelpArgs(bundle.getInt("position", 0))
    }
}

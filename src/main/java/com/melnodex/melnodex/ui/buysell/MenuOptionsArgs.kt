package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_buy_sell_options: whether the trade screen's pair [isFavorite] now. */
data class MenuOptionsArgs(val isFavorite: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MenuOptionsArgs = MenuOptionsArgs(bundle.getBoolean("isFavorite", false))
    }
}

package com.melnodex.melnodex.ui.markets.global

import android.os.Bundle
import androidx.navigation.NavArgs

/** The full-screen chart's argument: a page's address, or the HTML of a TradingView widget to rebuild at full size. */
data class ChartFragmentArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChartFragmentArgs(bundle.getString("url") ?: "")
    }
}

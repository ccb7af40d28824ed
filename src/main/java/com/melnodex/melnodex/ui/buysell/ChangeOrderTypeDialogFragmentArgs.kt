package com.melnodex.melnodex.ui.buysell

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_change_order_type: the [index] of the order type chosen now. */
data class ChangeOrderTypeDialogFragmentArgs(val index: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeOrderTypeDialogFragmentArgs = ChangeOrderTypeDialogFragmentArgs(bundle.getInt("index", 0))
    }
}

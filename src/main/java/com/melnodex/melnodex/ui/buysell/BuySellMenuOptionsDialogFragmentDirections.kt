package com.melnodex.melnodex.ui.buysell

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Actions of navigation_buy_sell_options in main_navigation. The app has no position-size calculator
 * or tutorial screen: the graph holds no action for those two ids.
 */
class BuySellMenuOptionsDialogFragmentDirections private constructor() {
    companion object {
        fun actionDestinationOptionsToDestinationEasyTrade(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_options_to_destination_easy_trade)

        fun actionDestinationOptionsToDestinationPositionSize(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_options_to_destination_position_size)

        fun actionDestinationOptionToTutorial(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destination_option_to_tutorial)
    }
}

/*
 * Builds the navigation actions that leave the world market list. The search action carries no
 * arguments. The detail action is an anonymous NavDirections that puts the chosen currency's id
 * into its bundle under "currencyId".
 */
package common

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The world market list's actions (navigation_global_market). */
object GlobalMarketFragmentDirections {
    fun actionToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_global_market_to_search)

    /** To the currency [currencyId]'s detail. */
    fun actionToGlobalMarketDetail(currencyId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_global_market_to_detail
        override val arguments = bundleOf("currencyId" to currencyId)
    }
}

package detailnav

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** A world currency's detail's arguments (safe args, written by hand): the currency, -1 for none. */
data class GlobalMarketDetailFragmentArgs(val currencyId: Long) : NavArgs {
    fun toBundle() = bundleOf("currencyId" to currencyId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GlobalMarketDetailFragmentArgs(bundle.getLong("currencyId", -1L))
    }
}

/** The detail's overview tab's arguments: the currency. */
data class GlobalMarketDetailOverviewFragmentArgs(val id: Long) : NavArgs {
    fun toBundle() = bundleOf("id" to id)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GlobalMarketDetailOverviewFragmentArgs(bundle.getLong("id", -1L))
    }
}

/** The detail's news tab's arguments: the currency. */
data class ShortNewsListFragmentArgs(val id: Long) : NavArgs {
    fun toBundle() = bundleOf("id" to id)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShortNewsListFragmentArgs(bundle.getLong("id", -1L))
    }
}

/** Where a world currency's detail leads (navigation_global_market_detail). */
object GlobalMarketDetailFragmentDirections {
    private fun action(id: Int, vararg args: kotlin.Pair<String, Any?>): NavDirections = object : NavDirections {
        override val actionId = id
        override val arguments = bundleOf(*args)
    }

    /** The exchange's pair [pairId] of the currency. */
    fun actionToPairDetail(pairId: Long, orderBookItem: Any?, fromGlobalMarket: Boolean) =
        action(R.id.action_global_market_detail_to_pair_detail, "pairId" to pairId, "fromGlobalMarket" to fromGlobalMarket)

    /** The converter, from the currency [currencyId]. */
    fun actionToConverter(currencyId: Long) = action(R.id.action_global_market_detail_to_converter, "currencyId" to currencyId)

    /** All the comments of the currency [postId] ([typeId] the comments' item type), titled [title]. */
    fun actionToComments(title: String, typeId: String, postId: Long) =
        action(R.id.action_global_market_detail_to_comments, "title" to title, "typeId" to typeId, "postId" to postId)

    /** A commenter's profile. */
    fun actionToUserProfile(userName: String, userId: Long) =
        action(R.id.navigation_user_profile, "userName" to userName, "userId" to userId)

    /** Another world currency's detail. */
    fun actionToCurrency(currencyId: Long) = action(R.id.action_global_market_detail_to_currency, "currencyId" to currencyId)
}

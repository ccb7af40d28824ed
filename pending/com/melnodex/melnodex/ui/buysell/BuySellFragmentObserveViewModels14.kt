/*
 * Runs after an order submission. It re-initializes the view model, then picks a MetrixEvents
 * value from the buy/sell side and the build type and passes its slug to a_2.a. Next it tracks a
 * Direct_Buy or Direct_sell string through MainApplication, shows the order-submitted snackbar and
 * updates the currency filter.
 */
package com.melnodex.melnodex.ui.buysell

import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import ir.dorravo.analytics.a_2

class BuySellFragmentObserveViewModels14(private val fragment: BuySellFragment) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        var any: MetrixEvents
        fragment.viewModel.initialize(fragment.requireContext())
        // Only an explicit true selects the buy events, so null counts as sell. Example: buy on a
        // build where isDirectBuild is false gives GP_BUY_CRYPTO.
        if (fragment.viewModel.isBuy().value == true) {
            if (UiUtils.isDirectBuild(fragment.requireContext())) {
                any = MetrixEvents.BUY_CRYPTO
            } else {
                any = MetrixEvents.GP_BUY_CRYPTO
            }
        } else {
            if (UiUtils.isDirectBuild(fragment.requireContext())) {
                any = MetrixEvents.SELL_CRYPTO
            } else {
                any = MetrixEvents.GP_SELL_CRYPTO
            }
        }
        a_2.a(any.slug, null)
        var requireContext2 = fragment.requireContext()
        var string = requireContext2.getString(
            if (fragment.viewModel.isBuy().value == true) R.string.Direct_Buy else R.string.Direct_sell
        )
        MainApplication.Companion.getInstance().trackAnalytics(string, null)
        var requireContext = fragment.requireContext()
        var root = fragment.binding.getRoot()
        UiUtils.showSnackbarRes(requireContext, R.string.message_order_submitted_successfully, root)
        fragment.updateCurrencyFilter()
    }
}

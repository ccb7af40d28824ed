package com.melnodex.melnodex.ui.dashboard

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.PersonalInfo

/**
 * The dashboard's entries by number: each opens its destination (restricted ones ask a logged-out
 * user to log in, as MainActivity does for them), the store entry opens the app's store page.
 */
class DashboardClickListener(private val fragment: DashboardFragment, private val entry: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (entry == 1) return fragment.viewModel.openStorePage()
        fragment.findNavController().navigate(DESTINATIONS[entry])
    }

    companion object {
        private val DESTINATIONS = intArrayOf(
            R.id.navigation_settings, 0, R.id.navigation_security, R.id.navigation_promotion_statefragment,
            R.id.navigation_bank_cards, R.id.navigation_api_management, R.id.navigate_profileFragment,
            R.id.navigation_notifications, R.id.accountManagerFragment, R.id.navigation_my_orders,
            R.id.navigation_all_transactions, R.id.navigation_help_and_support, R.id.navigation_kyc_rules,
            R.id.navigation_melnodex_about_dialog, R.id.navigation_app_catalog, R.id.navigation_earn_income,
        )
    }
}

/** Switches the app between the dark and the light theme. */
class ThemeClickListener(private val fragment: DashboardFragment, private val isDarkMode: Boolean) : View.OnClickListener {
    override fun onClick(view: View) = fragment.prefs.setDarkMode(!isDarkMode)
}

/** Shows the KYC level (0), the user's name and id (1) and the manage-accounts entry when there are accounts (2). */
class DashboardObserver(private val fragment: DashboardFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> binding.tvKycLevel.text =
                (value as KycStatus?)?.let { fragment.getString(R.string.dashboard_kyc_level, it.level.toInt()) }
            1 -> (value as PersonalInfo?)?.let { info ->
                binding.tvUserName.text = listOfNotNull(info.firstName, info.lastName).joinToString(" ")
                    .ifBlank { info.username ?: info.email ?: info.mobile }
                binding.tvUserId.text = fragment.getString(R.string.dashboard_user_id, info.sid)
            }
            else -> binding.btnManageAccounts.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

package com.melnodex.melnodex.ui.auth.accountmanager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The account manager's actions in the main graph (safe-args directions, written by hand). */
class AccountManagerFragmentDirections private constructor() {
    companion object {
        fun accountManagerToScanForLogin(): NavDirections = ActionOnlyNavDirections(R.id.account_manager_to_scan_for_login)
    }
}

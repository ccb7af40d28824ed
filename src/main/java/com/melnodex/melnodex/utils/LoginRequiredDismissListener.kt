package com.melnodex.melnodex.utils

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * When the login dialog is dismissed without logging in, leaves the restricted page for the
 * markets tab (unless the activity is finishing).
 */
class LoginRequiredDismissListener(
    private val controller: NavController,
    private val activity: FragmentActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (activity.isFinishing) return
        controller.navigate(com.melnodex.melnodex.R.id.navigation_markets, null, navOptions(LoginDialogNavOptions))
    }
}

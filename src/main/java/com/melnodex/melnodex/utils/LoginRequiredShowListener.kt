package com.melnodex.melnodex.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.Navigation
import com.melnodex.melnodex.R

/**
 * Wires the login dialog's buttons once it shows: log-in and sign-up open their destinations of
 * the main graph (hosted by [context], the main activity), support opens [onlineSupportUrl].
 */
class LoginRequiredShowListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val onlineSupportUrl: String
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { open(R.id.navigation_login) }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { open(R.id.navigation_sign_up) }
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(onlineSupportUrl))
        }
    }

    private fun open(destination: Int) {
        Navigation.findNavController(context as Activity, R.id.nav_host_fragment).navigate(destination)
    }
}

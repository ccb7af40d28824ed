package com.melnodex.melnodex.utils

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

/**
 * The app's dialogs, built by the helpers in DialogHelper.kt.
 */
object DialogWindowUtils {
    /** A full-width dialog showing [view] on a transparent window at [gravity]. */
    fun create(activity: FragmentActivity, view: View, cancelable: Boolean, gravity: Int): AlertDialog =
        activity.createViewDialog(view, cancelable, gravity = gravity)

    /** The "log in to continue" dialog: log-in, sign-up and online-support buttons. */
    fun loginDialog(
        activity: FragmentActivity,
        context: Context,
        controller: NavController,
        onlineSupportUrl: String
    ): AlertDialog = com.melnodex.melnodex.utils.loginDialog(activity, context, controller, onlineSupportUrl)
}

package com.melnodex.melnodex.utils

import android.content.Context
import android.graphics.drawable.Drawable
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

    /** A titled dialog with two buttons, [positive] running [onPositive] and [negative] running [onNegative]. */
    fun createDialog(
        activity: FragmentActivity, title: String, message: String, positive: String, negative: String?,
        onPositive: () -> Unit, onNegative: () -> Unit, cancelable: Boolean = true,
    ): AlertDialog = activity.createAlertDialog(title, message, positive, negative, onPositive, onNegative, cancelable)

    /** [createDialog], as the small-funds screen names it; the app's dialogs follow its theme whatever [darkModeEnable]. */
    fun showDialog(
        activity: FragmentActivity, title: String, message: String, positiveBtnText: String, negativeBtnText: String,
        positiveBtnListener: () -> Unit, negativeBtnListener: () -> Unit, darkModeEnable: Boolean,
    ): AlertDialog = createDialog(activity, title, message, positiveBtnText, negativeBtnText, positiveBtnListener, negativeBtnListener)

    /** [createDialog], as the security screen names it; [isCenterText] centres the message. */
    fun createAlertDialog(
        activity: FragmentActivity, title: String, message: String, positiveText: String, negativeText: String,
        positiveListener: () -> Unit, negativeListener: () -> Unit, isCenterText: Boolean,
    ): AlertDialog = createDialog(activity, title, message, positiveText, negativeText, positiveListener, negativeListener).apply {
        if (isCenterText) setOnShowListener { findViewById<android.widget.TextView>(android.R.id.message)?.gravity = android.view.Gravity.CENTER }
        show()
    }

    /** [createDialog], as the settings name it. */
    fun showConfirmationDialog(
        activity: FragmentActivity, title: String, message: String, titleButtonOne: String, titleButtonTwo: String,
        onButtonOneClicked: () -> Unit, onButtonTwoClicked: () -> Unit,
    ): AlertDialog = createDialog(activity, title, message, titleButtonOne, titleButtonTwo, onButtonOneClicked, onButtonTwoClicked)

    /** [createDialog], as the authenticator's key screen names it. */
    fun createConfirmDialog(
        activity: FragmentActivity, title: String, message: String, positive: String, negative: String,
        onPositive: () -> Unit, onNegative: () -> Unit, cancelable: Boolean,
    ): AlertDialog = createDialog(activity, title, message, positive, negative, onPositive, onNegative, cancelable)

    /** Shows [view] in [dialog]'s full-width window on [color] at [gravity]. */
    fun setupWindow(dialog: AlertDialog, activity: FragmentActivity, view: View, color: Drawable, gravity: Int) {
        dialog.styleDialog(activity, view, background = color, gravity = gravity)
    }

    /** A confirmation with yes and no, as the trade screen names it; yes runs [onPositiveButtonClicked]. */
    fun createConfirmation(
        activity: FragmentActivity, inflater: android.view.LayoutInflater, gravity: Int, title: String, message: String,
        onPositiveButtonClicked: () -> Unit,
    ): AlertDialog = createDialog(
        activity, title, message, activity.getString(com.melnodex.melnodex.R.string.title_yes),
        activity.getString(com.melnodex.melnodex.R.string.title_no), onPositiveButtonClicked, {},
    ).also { dialog -> dialog.window?.attributes?.gravity = gravity }
    /** A bottom dialog's window: transparent behind the layout's own background, with the window [flags] added. */
    fun applyWindowFlags(flags: Int, window: android.view.Window) {
        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.addFlags(flags)
    }
}

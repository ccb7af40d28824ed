/*
 * Helpers that build Material AlertDialogs for a FragmentActivity and return them unshown, so
 * callers must call show(). styleDialog, createViewDialog and generalCustomDialog repeat the same
 * window tuning: the dialog animation, full display width with wrap-content height, and gravity
 * only when one is given. The wrappers below forward to createAlertDialog or loginDialog.
 */
package com.melnodex.melnodex.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import databinding.DialogGeneralBinding

fun FragmentActivity.createAlertDialog(
    title: String,
    message: String,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    positiveListener: () -> Unit,
    negativeListener: () -> Unit,
    isCancelable: Boolean = true
): AlertDialog = MaterialAlertDialogBuilder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(positiveButtonText) { _, _ -> positiveListener() }
    .setNegativeButton(negativeButtonText) { _, _ -> negativeListener() }
    .apply {
        setCancelable(isCancelable)
        // The background drawable comes from a color resource, resolved through the activity's
        // base context.
        setBackground(ContextCompat.getDrawable(this@createAlertDialog.baseContext, R.color.color_base_background))
    }.create()

/**
 * This styles an existing dialog in place and returns it. setView must run before the dialog is
 * shown to take effect. The background default is resolved again on each call from the given
 * activity.
 */
fun AlertDialog.styleDialog(
    activity: FragmentActivity,
    view: View,
    isCancelable: Boolean = true,
    background: Drawable? = ContextCompat.getDrawable(activity.baseContext, R.color.color_base_background),
    gravity: Int? = null
): AlertDialog = apply {
    setView(view)
    setCancelable(isCancelable)
    window?.setBackgroundDrawable(background)
    window?.attributes?.windowAnimations = R.style.DialogAnimation
    // When gravity is null, the window keeps its default placement.
    gravity?.let { window?.attributes?.gravity = gravity }
    // The width equals the screen width in pixels, so a 1080-pixel-wide display gives a 1080-pixel
    // dialog. The height fits the view.
    window?.setLayout(
        activity.resources.displayMetrics.widthPixels,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

fun FragmentActivity.createViewDialog(
    view: View,
    isCancelable: Boolean = true,
    drawable: Drawable = ColorDrawable(Color.TRANSPARENT),
    gravity: Int? = null
): AlertDialog = MaterialAlertDialogBuilder(this)
    .setView(view)
    .setCancelable(isCancelable)
    .setBackground(ContextCompat.getDrawable(baseContext, R.color.color_base_background))
    .create().apply {
        // This replaces the window background that the builder's setBackground applied during
        // create(). As a result, the transparent default is what shows unless the caller passes
        // another drawable.
        window?.setBackgroundDrawable(drawable)
        window?.attributes?.windowAnimations = R.style.DialogAnimation
        gravity?.let { window?.attributes?.gravity = gravity }
        window?.setLayout(
            this@createViewDialog.resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

/**
 * Inflates the shared general layout and binds the title, message and button labels to it. The
 * labels default to the yes/no strings and the listeners default to doing nothing. Unlike
 * createViewDialog, no builder background is set, so only drawable styles the window.
 */
fun FragmentActivity.generalCustomDialog(
    layoutInflater: LayoutInflater,
    isCancelable: Boolean = true,
    drawable: Drawable = ColorDrawable(Color.TRANSPARENT),
    gravity: Int? = null,
    title: String,
    message: String,
    positiveLabel: String = getString(R.string.yes),
    negativeLabel: String = getString(R.string.no),
    positiveListener: () -> Unit = {},
    negativeListener: () -> Unit = {},
): AlertDialog {
    val dialogGeneralBinding = DialogGeneralBinding.inflate(layoutInflater)
    val generalDialog =
        MaterialAlertDialogBuilder(this)
            .setView(dialogGeneralBinding.root)
            .setCancelable(isCancelable)
            .create()
    generalDialog.window?.setBackgroundDrawable(drawable)
    generalDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
    gravity?.let { generalDialog.window?.attributes?.gravity = gravity }
    generalDialog.window?.setLayout(
        resources.displayMetrics.widthPixels,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialogGeneralBinding.title = title
    dialogGeneralBinding.txtContent = message
    dialogGeneralBinding.labelSubmitBtn = positiveLabel
    dialogGeneralBinding.labelCancelBtn = negativeLabel
    // Each listener runs before the dialog closes. Submit then calls dismiss(), while cancel calls
    // cancel(), which also fires any cancel listener.
    dialogGeneralBinding.btnSubmit.setOnClickListener {
        positiveListener.invoke()
        generalDialog.dismiss()
    }
    dialogGeneralBinding.btnCancel.setOnClickListener {
        negativeListener.invoke()
        generalDialog.cancel()
    }
    return generalDialog
}

/**
 * All three buttons are built with null listeners. The behaviour on show is handed to
 * LoginRequiredShowListener along with the dialog, context and support URL, and what happens on
 * close goes to LoginRequiredDismissListener with the controller and activity.
 */
fun loginDialog(
    activity: FragmentActivity,
    context: Context,
    controller: NavController,
    onlineSupportUrl: String
): AlertDialog = MaterialAlertDialogBuilder(activity)
    .setTitle(R.string.title_login)
    .setMessage(R.string.message_please_log_into_your_account_to_access)
    .setPositiveButton(R.string.title_login, null)
    .setNegativeButton(R.string.title_sign_up, null)
    .setNeutralButton(R.string.title_support, null)
    .setBackground(ContextCompat.getDrawable(activity.baseContext, R.color.color_base_background))
    .create()
    .also {
        it.setOnShowListener(LoginRequiredShowListener(it, context, onlineSupportUrl))
        it.setOnDismissListener(LoginRequiredDismissListener(controller, activity))
    }

/** A two-button confirmation: [positiveListener] on confirm, [negativeListener] on cancel. */
fun createConfirmDialog(
    activity: FragmentActivity,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    positiveListener: () -> Unit,
    negativeListener: () -> Unit,
    isCancelable: Boolean,
): AlertDialog = activity.createAlertDialog(title, message, positiveButtonText, negativeButtonText, positiveListener, negativeListener, isCancelable)

/** A dialog with a [positive] button running [onPositiveClicked] and a Cancel running [onNegativeClicked], shown by the caller. */
fun showDialog(
    activity: FragmentActivity,
    title: String,
    message: String,
    positive: String,
    onPositiveClicked: () -> Unit,
    onNegativeClicked: () -> Unit,
): AlertDialog = activity.createAlertDialog(title, message, positive, activity.getString(R.string.title_cancel), onPositiveClicked, onNegativeClicked)

/** The "log in to continue" dialog ([loginDialog]) of this activity. */
fun FragmentActivity.createLoginDialog(context: Context, controller: NavController, onlineSupportUrl: String): AlertDialog =
    loginDialog(this, context, controller, onlineSupportUrl)

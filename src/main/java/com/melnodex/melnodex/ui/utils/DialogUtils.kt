package com.melnodex.melnodex.ui.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R

/**
 * The biometric prompt pieces of the app-log-in check.
 */
object DialogUtils {
    /** [onSuccess] when the user is recognised; [onFail] when the prompt ends with an error. */
    fun authenticationCallback(onSuccess: () -> Unit, onFail: () -> Unit): BiometricPrompt.AuthenticationCallback =
        BiometricCallback(onSucceeded = { onSuccess() }, onError = { _, _ -> onFail() })

    /** A prompt titled [titleRes] with a cancel button. */
    fun promptInfo(context: Context, @StringRes titleRes: Int): BiometricPrompt.PromptInfo =
        buildPromptInfo(context, titleRes, negativeButtonRes = R.string.title_cancel)

    /** A dialog's title and message ([messageResId] 0: none). */
    class DialogParams(val title: String, val message: String?)

    fun dialogParams(context: Context, @StringRes titleResId: Int, @StringRes messageResId: Int) =
        DialogParams(context.getString(titleResId), if (messageResId == 0) null else context.getString(messageResId))

    /** A confirmation titled [titleRes], for [show]. */
    fun create(context: Context, @StringRes titleRes: Int) = dialogParams(context, titleRes, 0)

    /** Asks [params] over [host]; [onConfirm] when the user confirms. */
    fun show(host: Fragment, params: DialogParams, onConfirm: () -> Unit) = showDialog(host, params, onConfirm) {}

    /** Asks [params] over [host] with confirm ([positiveListener]) and cancel ([negativeListener]). */
    fun showDialog(host: Fragment, params: DialogParams, positiveListener: () -> Unit, negativeListener: () -> Unit) {
        MaterialAlertDialogBuilder(host.requireContext())
            .setTitle(params.title)
            .setMessage(params.message)
            .setPositiveButton(R.string.title_confirmation) { _, _ -> positiveListener() }
            .setNegativeButton(R.string.title_cancel) { _, _ -> negativeListener() }
            .show()
    }
}

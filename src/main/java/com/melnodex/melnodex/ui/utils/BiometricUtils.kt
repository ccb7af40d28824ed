package com.melnodex.melnodex.ui.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melnodex.melnodex.R

/**
 * Creates a [BiometricPrompt.AuthenticationCallback] for success/failure callbacks.
 */
fun BiometricCallback(
    onSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit = {},
    onFailed: () -> Unit = {},
    onError: (Int, CharSequence) -> Unit = { _, _ -> onFailed() }
): BiometricPrompt.AuthenticationCallback {
    // The default onError forwards to onFailed, so a caller passing only onFailed gets it for both
    // errors and failed attempts.
    return BiometricCallbackWrapper(onSucceeded, onFailed, onError)
}

/**
 * Builds [BiometricPrompt.PromptInfo] from string resources.
 */
fun buildPromptInfo(
    context: Context,
    @StringRes titleRes: Int = R.string.title_authentication,
    @StringRes subtitleRes: Int = 0,
    @StringRes negativeButtonRes: Int = android.R.string.cancel,
    confirmationRequired: Boolean = true
): BiometricPrompt.PromptInfo {
    val builder = BiometricPrompt.PromptInfo.Builder()
    // A resource id of 0 means unset, and the matching builder call is skipped. Passing 0 for
    // titleRes drops the default title.
    if (titleRes != 0) builder.setTitle(context.getString(titleRes))
    if (subtitleRes != 0) builder.setSubtitle(context.getString(subtitleRes))
    if (negativeButtonRes != 0) builder.setNegativeButtonText(context.getString(negativeButtonRes))
    // Always applied, true by default.
    builder.setConfirmationRequired(confirmationRequired)
    return builder.build()
}

/**
 * Shows the biometric prompt for a fragment and returns the created [BiometricPrompt].
 */
fun showBiometricPrompt(
    fragment: Fragment,
    promptInfo: BiometricPrompt.PromptInfo,
    onSucceeded: (BiometricPrompt.AuthenticationResult) -> Unit = {},
    onFailed: () -> Unit = {
        fragment.requireContext().showShortSnackBarWithResId(
            R.string.message_authentication_failed,
            fragment.requireView(),
            true
        )
    },
    onError: (Int, CharSequence) -> Unit = { _, _ -> onFailed() }
): BiometricPrompt {
    // The main executor runs callbacks on the UI thread, which the default onFailed needs to show
    // a snackbar on the fragment's view.
    val executor = ContextCompat.getMainExecutor(fragment.requireContext())
    val callback = BiometricCallbackWrapper(onSucceeded, onFailed, onError)
    val prompt = BiometricPrompt(fragment, executor, callback)
    prompt.authenticate(promptInfo)
    // The prompt is returned so the caller can cancel it.
    return prompt
}

/** The prompt the PIN screen shows to unlock with the fingerprint instead. */
fun createPromptInfo(context: Context): BiometricPrompt.PromptInfo = DialogUtils.promptInfo(context, R.string.title_app_log_in)

/** [showBiometricPrompt] as the PIN screen calls it: [authSuccessAction] once recognised, else [authFailedAction]. */
fun showBiometricPrompt(
    fragment: Fragment,
    info: BiometricPrompt.PromptInfo,
    authSuccessAction: () -> Unit,
    authFailedAction: () -> Unit,
): BiometricPrompt = showBiometricPrompt(fragment, info, onSucceeded = { authSuccessAction() }, onFailed = authFailedAction)

/** The prompt titled [titleRes], with a Cancel button (the QR log-in's). */
fun createPromptInfo(context: Context, @StringRes titleRes: Int): BiometricPrompt.PromptInfo = DialogUtils.promptInfo(context, titleRes)

/** [BiometricCallback] as the QR log-in calls it: [onSucceeded] once recognised, else [onFailed]. */
fun createAuthCallback(onSucceeded: () -> Unit, onFailed: () -> Unit): BiometricPrompt.AuthenticationCallback =
    BiometricCallback(onSucceeded = { onSucceeded() }, onFailed = onFailed)

package com.melnodex.melnodex.ui.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.biometric.BiometricPrompt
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
}

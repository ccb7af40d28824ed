package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Shows a short snackbar with the given message on [view]. */
fun Context.showSnackBar(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with [message] on [view]. */
fun Context.showSnackBar(message: String, view: View, isError: Boolean = false) =
    snackBarShort(message, view, isError)

/** Shows a short snackbar with the given message on [view]. */
/** A short snackbar with [message] on [targetView]. */
fun Context.showShortSnackBar(message: String, targetView: View, isError: Boolean = false) = snackBarShort(message, targetView, isError)

fun Context.showShortSnackBarWithResId(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
fun showSnackbar(context: Context, @StringRes messageRes: Int, view: View, isError: Boolean = false) =
    context.snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
fun Context.showMessage(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
@JvmName("showSnackbarOn")
fun Context.showSnackbar(@StringRes messageId: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageId, view, isError)

/** Shows a short snackbar with [message] (an error's) on [view]. */
fun Context.showMessageSnackbar(message: String, view: View) = snackBarShort(message, view, true)

/** Shows a short snackbar with [message] on [view], raised [bottomMarginDp] above the bottom. */
fun showSnackbar(context: Context, message: String, view: View, isError: Boolean, bottomMarginDp: Int) {
    val snackbar = com.google.android.material.snackbar.Snackbar.make(view, message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
    snackbar.view.translationY = -bottomMarginDp * view.resources.displayMetrics.density
    context.showCustomSnackBar(snackbar, message, isError, {}, {})
}

/** Shows a short snackbar with [message] on [view]. */
fun Context.showMessage(message: String, view: View, isError: Boolean = false) = snackBarShort(message, view, isError)

/** Shows a short snackbar with [message] on [view]. */
@JvmName("showMessageOn")
fun showMessage(context: Context, message: String, view: View, isError: Boolean) = context.snackBarShort(message, view, isError)

/** Shows a short snackbar with [message] on [view], as an error when [isError]. */
fun Context.showSnackbar(message: String, view: View, isError: Boolean = false) = snackBarShort(message, view, isError)

/** A snackbar with [message] on this view, long when [isLong]. */
fun View.showShortSnackBar(message: String, isError: Boolean = false, isLong: Boolean = false) =
    context.snackBar(message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT, this, isError)

package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

/** Shows a short snackbar with the given message on [view]. */
fun Context.showSnackBar(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
fun Context.showShortSnackBarWithResId(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
fun showSnackbar(context: Context, @StringRes messageRes: Int, view: View, isError: Boolean = false) =
    context.snackBarShort(messageRes, view, isError)

/** Shows a short snackbar with the given message on [view]. */
fun Context.showMessage(@StringRes messageRes: Int, view: View, isError: Boolean = false) =
    snackBarShort(messageRes, view, isError)

/*
 * Extension helpers for Android UI work: resolving themed colors, hiding the keyboard, copying
 * text, checking the package name, guarded navigation and custom snackbars. The snackbar overloads
 * all funnel into showCustomSnackBar, which grafts a data-bound layout onto a Material Snackbar
 * and shows it. Navigation helpers act only when the controller is on an expected destination.
 */
package com.melnodex.melnodex.ui.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import com.google.android.material.snackbar.Snackbar
import com.melnodex.melnodex.R
import databinding.CustomSnackbarViewBinding
import com.melnodex.utils.setLayoutGravity

/**
 * Returns null when the attribute yields no color state list; otherwise the list read at index 0.
 */
fun Context.resolveColorStateList(@AttrRes colorAttrResId: Int): ColorStateList? {
    val resolvedAttributeTypedValue = TypedValue()
    theme.resolveAttribute(colorAttrResId, resolvedAttributeTypedValue, true)
    // The resolved value's data is used as the resource id from which the attribute is read back;
    // index 0 matches the single-entry attrs array.
    val colorStateList = obtainStyledAttributes(
        resolvedAttributeTypedValue.data, intArrayOf(colorAttrResId)
    )
    // The TypedArray is recycled only after the list is read, and also still returns the list.
    return colorStateList.getColorStateList(0).also {
        colorStateList.recycle()
    }
}

/**
 * Returns the input manager's result; flags 0 requests a plain hide.
 */
fun Context.hideKeyboard(view: View): Boolean {
    return (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.isMainAppPackage(): Boolean {
    return applicationInfo.packageName == mainAppId
}

fun NavController.navigateIfOnDestination(
    directions: NavDirections,
    destinationId: Int
) {
    // A null current destination never equals an Int, so nothing happens; a repeated call after
    // the graph has already moved on is ignored as well.
    if (this.currentDestination?.id == destinationId) {
        this.navigate(directions.actionId, directions.arguments, null, null)
    }
}

fun NavController.navigateIfOnDestinationWithOptions(
    direction: NavDirections,
    extras: Navigator.Extras?,
    destinationId: Int
) {
    if (this.currentDestination?.id == destinationId) {
        this.navigate(direction.actionId, direction.arguments, null, extras)
    }
}

fun Context.copyToClipboard(label: String, text: String) {
    val clipboard = (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun Context.showCustomSnackBar(
    snackBar: Snackbar,
    messageText: String,
    isError: Boolean,
    onDismissed: () -> Unit,
    onShow: () -> Unit
) {
    // Inflated with a null parent and attachToRoot false, so the view is attached by hand below.
    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val binding: CustomSnackbarViewBinding = DataBindingUtil.inflate(
        inflater, R.layout.custom_snackbar_view, null, false
    )
    binding.isError = isError
    binding.message = messageText
    val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
    // Padding is zeroed so the custom layout fills the snackbar container.
    snackBarLayout.setPadding(0, 0, 0, 0)
    // Index 0 places the custom view before the snackbar's own children.
    snackBarLayout.addView(binding.root, 0)
    val customView = snackBar.view
    customView.setLayoutGravity(Gravity.CENTER)
    customView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    customView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    snackBar.addCallback(object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            onDismissed()
        }

        override fun onShown(sb: Snackbar?) {
            onShow()
        }
    })
    // Long messages stay on screen longer
    if (messageText.length > 80) snackBar.duration = SNACK_BAR_LENGTH_LONG
    snackBar.show()
}

fun Context.snackBar(
    resId: Int,
    duration: Int,
    view: View,
    isError: Boolean,
    onDismissed: () -> Unit = {},
    onShow: () -> Unit = {}
) {
    // The Snackbar gets the resource's CharSequence, while the custom layout gets the plain string
    // from getString.
    this.showCustomSnackBar(
        Snackbar.make(view, view.resources.getText(resId), duration),
        getString(resId),
        isError,
        onDismissed,
        onShow
    )
}

fun Context.snackBar(
    text: String,
    duration: Int,
    view: View,
    isError: Boolean = false,
    onDismissed: () -> Unit = {},
    onShow: () -> Unit = {}
) {
    this.showCustomSnackBar(
        Snackbar.make(view, text, duration),
        text,
        isError,
        onDismissed,
        onShow
    )
}

fun Context.snackBarShort(
    resId: Int,
    view: View,
    isError: Boolean = false,
    onDismissed: () -> Unit = {},
    onShow: () -> Unit = {}
) {
    this.snackBar(
        resId,
        Snackbar.LENGTH_SHORT,
        view,
        isError,
        onDismissed,
        onShow
    )
}

fun Context.snackBarShort(
    text: String,
    view: View,
    isError: Boolean = false,
    onDismissed: () -> Unit = {},
    onShow: () -> Unit = {}
) {
    this.snackBar(
        text,
        Snackbar.LENGTH_SHORT,
        view,
        isError,
        onDismissed,
        onShow
    )
}

fun Context.snackBarShortByPostDelay(
    messageText: String,
    view: View,
    isError: Boolean = false,
    onDismissed: () -> Unit = {},
    onShow: () -> Unit = {}
) {
    // post queues the call on the view's message queue, so the snackbar is built after the current
    // UI work finishes.
    view.post {
        snackBar(
            messageText,
            Snackbar.LENGTH_SHORT,
            view,
            isError,
            onDismissed,
            onShow
        )
    }
}

/**
 * Exposes the private long duration so callers can pass the same value.
 */
val snackBarLengthLong: Int
    get() = SNACK_BAR_LENGTH_LONG

private val mainAppId = "com.melnodex.melnodex"

/**
 * A positive Snackbar duration is taken as milliseconds.
 */
private const val SNACK_BAR_LENGTH_LONG = 8000

/** [navigateIfOnDestination], as the news page names it. */
fun NavController.navigateSafely(directions: NavDirections, destinationId: Int) =
    navigateIfOnDestination(directions, destinationId)

/** [navigateIfOnDestination], as the comments screen names it. */
fun NavController.navigateSafe(directions: NavDirections, destinationId: Int) =
    navigateIfOnDestination(directions, destinationId)

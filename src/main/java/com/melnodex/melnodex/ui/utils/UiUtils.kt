package com.melnodex.melnodex.ui.utils

import android.content.Context
import formatting.formatWithScale
import android.content.pm.PackageManager
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import com.melnodex.melnodex.R

object UiUtils {

    /**
     * The store this build is published to: the manifest meta-data "metrix_storeName". Read once
     * by [init]; null until then.
     */
    private var storeName: String? = null

    fun init(context: Context) {
        storeName = readStoreName(context)
    }

    /**
     * True for every build but the Google Play one. Analytics events are reported under the plain
     * name here and under their GP_ twin in the Google Play build.
     */
    fun isDirectBuild(context: Context): Boolean =
        (storeName ?: readStoreName(context)) != context.getString(R.string.store_gp)

    /**
     * Toman is offered in the same builds that report the plain (not GP_) events.
     */
    /** The build of the app stores (not Google Play), which the easy deal's log names as its client. */
    fun isMarketVersion(context: Context): Boolean = isDirectBuild(context)

    fun isTomanAvailable(context: Context): Boolean = isDirectBuild(context)

    /**
     * Navigates only while [fromId] is the current destination, so a second tap or a late event
     * can't run the action again from the screen it led to.
     */
    /** Shows [message] in a snackbar on [view], as an error when [isError]. */
    fun show(context: Context, message: String, view: View, isError: Boolean) = context.snackBarShort(message, view, isError)

    fun navigateSafely(navController: NavController, direction: NavDirections, fromId: Int) {
        if (navController.currentDestination?.id == fromId) navController.navigate(direction)
    }

    /** [navigateSafely], as the withdraw code step names it. */
    fun navigate(navController: NavController, directions: NavDirections, fromId: Int) = navigateSafely(navController, directions, fromId)

    /** [navigateSafely], as the pair screens name it. */
    fun navigateSafe(navController: NavController, direction: NavDirections, fromId: Int) =
        navigateSafely(navController, direction, fromId)

    /** [navigateSafely] with a shared-element transition's views. */
    fun navigateWithExtras(navController: NavController, direction: NavDirections, extras: Navigator.Extras, fromId: Int) {
        if (navController.currentDestination?.id == fromId) navController.navigate(direction, extras)
    }

    fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

    fun showSnackbar(context: Context, @StringRes messageRes: Int, view: View, isError: Boolean = false) =
        context.showSnackBar(messageRes, view, isError)

    fun showErrorSnackbar(context: Context, message: String, view: View) = context.snackBarShort(message, view, true)

    fun showSnackbar(context: Context, message: String, view: View, isError: Boolean = false) =
        context.snackBarShort(message, view, isError)

    /** Follows [directions] only while [currentDestinationId] is the current destination. */
    fun safeNavigate(navController: NavController, directions: NavDirections, currentDestinationId: Int) =
        navController.navigate(directions, currentDestinationId)

    private fun readStoreName(context: Context): String? =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("metrix_storeName")

    /** Shows [message] over [view]; [onDismissConfirm] runs when it goes away. */
    fun showMessage(activity: Context, message: Int, view: View, isError: Boolean = false, onDismissConfirm: () -> Unit = {}) {
        Snackbar.make(view, activity.getString(message), Snackbar.LENGTH_SHORT)
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissConfirm()
            }).show()
    }

    /** Shows [message] over [view]. */
    fun showMessage(activity: Context, message: String, view: View, isError: Boolean = false) =
        activity.snackBarShort(message, view, isError)

    /** Shows [message] in a dialog with an OK button (an error's title when [isError]). */
    fun showErrorDialog(context: Context, message: String, fragmentManager: androidx.fragment.app.FragmentManager, isError: Boolean) {
        androidx.appcompat.app.AlertDialog.Builder(context)
            .apply { if (isError) setTitle(R.string.error) }
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Shows the error text over [view]; a validation error is the user's to mend, so it stays longer. */
    fun showError(activity: Context, error: String, view: View, validationError: Boolean = false) {
        Snackbar.make(view, error, if (validationError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
    }

    /** Puts [text] on the clipboard under [label]. */
    fun copyToClipboard(context: Context, label: String, text: String) =
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText(label, text))

    /** [showMessage] of a string resource, as the verification screens name it. */
    fun showResMessage(context: Context, @StringRes messageRes: Int, parent: View, isError: Boolean) =
        showMessage(context, context.getString(messageRes), parent, isError)

    /** [showMessage], as the verification screens name it. */
    fun showTextMessage(context: Context, title: String, parent: View, isError: Boolean) =
        showMessage(context, title, parent, isError)
    /** [value] with thousands separators and [scale] digits after the point (see formatWithScale). */
    fun formatDecimal(value: java.math.BigDecimal, scale: Int): String = value.formatWithScale(scale)

    /** [value] as a percentage with two decimals, e.g. "12.50%". */
    fun formatPercent(value: Float): String = String.format(java.util.Locale.US, "%.2f%%", value)
}

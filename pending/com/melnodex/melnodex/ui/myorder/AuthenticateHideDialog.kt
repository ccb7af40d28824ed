/*
 * Hides the fragment's loading dialog and holds no state of its own.
 */
package com.melnodex.melnodex.ui.myorder

internal class AuthenticateHideDialog(
    val fragment: MyOrdersFragment
) : () -> Unit {

    override fun invoke() {
        fragment.loadingDialog.hide()
    }
}

/*
 * Handles a failed account switch: it calls hide() on loadingDialog, then shows the
 * error_switching_account string through UiUtils.showMessage.
 */
package com.melnodex.melnodex.ui.home

import androidx.appcompat.app.e_2

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class AccountSwitchErrorObserver(
    private val loadingDialog: e_2,
    private val fragment: HomeFragment
) : (Unit) -> Unit {
    override fun invoke(it: Unit): Unit {
        loadingDialog.hide()
        // Skips the message when the fragment has no context.
        fragment.context?.let {
            UiUtils.showMessage(
                it,
                fragment.getString(R.string.error_switching_account),
                fragment.viewLifecycleOwner,
                true,
                24
            )
        }

        return Unit
    }
}

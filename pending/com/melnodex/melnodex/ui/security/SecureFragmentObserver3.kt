/*
 * Reacts to a sent verification code by hiding the loading dialog and showing a message that names
 * the channel and destination.
 */
package com.melnodex.melnodex.ui.security

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class SecureFragmentObserver3(private val f: SecureFragment) : Function1<Pair<*, *>, Unit> {
    public override fun invoke(it: Pair<*, *>) {
        it?.let (fun(it: Pair<*, *>) {
            f.loadingDialog.hide()
            // The pair's first value picks the channel label, true for cellphone and false for
            // email, and its second is inserted as the destination; Pair(true, x) gives the
            // cellphone title with x.
            UiUtils.showMessage(
                f.requireContext(),
                f.getString(
                    R.string.code_sent,
                    if ((it.first as Boolean) as Boolean) f.getString(R.string.title_cellphone_number) else f.getString(
                        R.string.title_email
                    ),
                    it.second
                ),
                f.binding.root,
                false
            )
        })
    }
}

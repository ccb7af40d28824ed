/*
 * Error observer that hides the loading dialog and shows the throwable, turned into readable text
 * by getErrorMessage, on the fragment's root view.
 */
package com.melnodex.melnodex.ui.security

import com.melnodex.melnodex.ui.utils.UiUtils
import errors.getErrorMessage

class SecureFragmentObserver5Error(private val f: SecureFragment) : Function1<Throwable, Unit> {
    public override fun invoke(it: Throwable) {
        it?.let (fun(it: Throwable) {
            f.loadingDialog.hide()
            UiUtils.showError(
                f.requireContext(),
                getErrorMessage(it, f.requireContext()),
                f.binding.root,
                true
            )
        })
    }
}

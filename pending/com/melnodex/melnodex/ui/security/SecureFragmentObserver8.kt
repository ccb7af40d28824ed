/*
 * On true, shows a confirmation dialog about sending a code by SMS or email, with
 * SecureFragmentObserver8Action as its action; false shows nothing.
 */
package com.melnodex.melnodex.ui.security

import com.melnodex.melnodex.R

class SecureFragmentObserver8(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) {
                f.getAlertDialog(
                    f.requireContext().getString(R.string.string_secureFragment_sendSmsOrEmailTitle),
                    f.requireContext().getString(R.string.string_secureFragment_sendSmsOrEmail),
                    SecureFragmentObserver8Action(f)
                ).show()
            }
        })
    }
}

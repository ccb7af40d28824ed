/*
 * Dialog action that asks the view model to run forgetPassword.
 */
package com.melnodex.melnodex.ui.security

class SecureFragmentObserver8Action(private val f: SecureFragment) : Function0<Unit> {
    public override fun invoke() {
        f.viewModel.forgetPassword()
    }
}

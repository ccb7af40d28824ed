/*
 * Callback that persists the protected-action choices through the fragment's view model.
 */
package com.melnodex.melnodex.ui.security

class SecureFragmentFingerPrintAction(private val f: SecureFragment) : Function0<Unit> {
    public override fun invoke() {
        f.viewModel.persistProtectedActions()
    }
}

/*
 * Shows the loading dialog on true and leaves it unchanged on false.
 */
package com.melnodex.melnodex.ui.security

class SecureFragmentObserver4(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) f.loadingDialog.show()
        })
    }
}

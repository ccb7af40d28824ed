/*
 * Mirrors a loading flag onto the dialog, showing it for true and hiding it for false.
 */
package com.melnodex.melnodex.ui.security

class SecureFragmentObserver5Loading(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) {
                f.loadingDialog.show()
            } else {
                f.loadingDialog.hide()
            }
        })
    }
}

/*
 * Observer that, on true, builds and shows a clear-cache confirmation dialog with
 * SecureFragmentObserver11Action passed as its action; on false it shows nothing.
 */
package com.melnodex.melnodex.ui.security

import com.melnodex.melnodex.R

class SecureFragmentObserver11(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) {
                f.getAlertDialog(
                    f.requireContext().getString(R.string.string_secureFragment_clearCacheTitle),
                    f.requireContext()
                        .getString(R.string.string_secureFragment_clearCacheDescription),
                    SecureFragmentObserver11Action(f)
                ).show()
            }
        })
    }
}

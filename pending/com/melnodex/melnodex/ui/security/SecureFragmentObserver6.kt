/*
 * Opens a fixed security web page in a Custom Tab when given true; false does nothing.
 */
package com.melnodex.melnodex.ui.security

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class SecureFragmentObserver6(private val f: SecureFragment) : Function1<Boolean, Unit> {
    public override fun invoke(it: Boolean) {
        it?.let (fun(it: Boolean) {
            if (it) {
                // The builder is built with no toolbar colour or other customisation before
                // launching.
                CustomTabsIntent.Builder().build().launchUrl(
                    f.requireContext(),
                    Uri.parse("https://exchange.example/security")
                )
            }
        })
    }
}

/*
 * Opens the given URL string in a Custom Tab with default settings, launched from the fragment's
 * context.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

class OpenUrlObserver(private val fragment: ProfileSettingsFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        val builder = CustomTabsIntent.Builder().build()
        // Passes the tab's start animation bundle as the launch options; requireContext throws if
        // the fragment is not attached.
        ContextCompat.startActivity(
            fragment.requireContext(),
            builder.intent.apply { data = Uri.parse(it) },
            builder.startAnimationBundle
        )
    }
}

/*
 * Opens the fragment's announcementsUrl in a custom tab built with default builder settings;
 * requireContext() throws if the fragment is not attached.
 */
package com.melnodex.melnodex.ui.home

import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

class OpenAnnouncements(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke(): Unit {
        CustomTabsIntent
            .Builder()
            .build()
            .launchUrl(
                fragment.requireContext(),
                Uri.parse(fragment.announcementsUrl)
            )
        return Unit
    }
}

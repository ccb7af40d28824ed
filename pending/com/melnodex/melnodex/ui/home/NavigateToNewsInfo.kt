/*
 * Handles a news banner click by passing the title to a_2.a and to MainApplication.logEvent, then
 * navigating. The slug given to a_2.a depends on UiUtils.isGooglePlayAvailable. A non-null link is
 * tried against the nav graph first, while a null link opens NewsDetail for itemId from the home
 * destination.
 */
package com.melnodex.melnodex.ui.home

import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import androidx.navigation.fragment.findNavController

import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

import directions.HomeDirections

import ir.dorravo.analytics.a_2

class NavigateToNewsInfo(
    private val receiver: HomeFragment
) : (String?, Long, String) -> Unit {
    override fun invoke(link: String?, itemId: Long, title: String): Unit {
        // True picks NEWS_BANNER and false picks GP_NEWS_BANNER; in both cases the map holds only
        // the title.
        if (UiUtils.isGooglePlayAvailable(receiver.requireContext())) {
            a_2.a(
                MetrixEvents.NEWS_BANNER.getSlug(), mapOf(
                    Pair("title", title)
                )
            )
        } else {
            a_2.a(
                MetrixEvents.GP_NEWS_BANNER.getSlug(), mapOf(
                    Pair("title", title)
                )
            )
        }
        MainApplication.getInstance().logEvent(
            receiver.requireContext().getString(R.string.News_banner),
            mapOf(
                Pair("title", title)
            )
        )

        // itemId is read only on the null-link branch, so its value does not matter when a link is
        // given.
        if (link != null)
            try {
                // The catch takes any exception, so failures other than unresolved links also end
                // in a custom tab.
                receiver.findNavController().navigate(Uri.parse(link))
            } catch (e: Exception) {
                // Links the navigation graph cannot resolve are opened in a custom tab
                CustomTabsIntent
                    .Builder()
                    .build()
                    .launchUrl(
                        receiver.requireContext(),
                        Uri.parse(link)
                    )
            }
        else
            UiUtils.navigate(
                receiver.findNavController(),
                HomeDirections.NewsDetail(itemId),
                R.id.navigation_home
            )
        return Unit
    }
}

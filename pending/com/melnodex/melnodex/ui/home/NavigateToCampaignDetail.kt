/*
 * Opens the given link with an ACTION_VIEW intent started from the fragment, so the system picks
 * the app that handles it.
 */
package com.melnodex.melnodex.ui.home

import android.content.Intent
import android.net.Uri

class NavigateToCampaignDetail(
    private val receiver: HomeFragment
) : (String) -> Unit {
    override fun invoke(link: String): Unit {
        receiver.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(link)
            )
        )
        return Unit
    }
}

/*
 * Opens the given URL in a Custom Tab, using the context of the fragment it was built with.
 */
package com.melnodex.melnodex.ui.faq.detail

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

private class SpannableUrlAction(
    private val fragment: QuestionAnswerDetailFragment,
    private val url: String
) : () -> Unit {
    override fun invoke() = CustomTabsIntent.Builder().build().launchUrl(fragment.requireContext(), Uri.parse(url))
}

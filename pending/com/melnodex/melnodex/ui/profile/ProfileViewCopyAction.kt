/*
 * Copies a given string to the clipboard under the label "profile", then shows a
 * copied-to-clipboard message that is anchored on the root view of the fragment's compose view.
 */
package com.melnodex.melnodex.ui.profile

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

internal class ProfileViewCopyAction(private val fragment: ProfileFragment) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // requireContext throws if the fragment is not attached. The copy runs before the message
        // is shown.
        UiUtils.copyToClipboard(fragment.requireContext(), "profile", it)
        val context = fragment.requireContext()
        val composeRootView = fragment.composeRootView.rootView
        UiUtils.showMessage(
            context,
            R.string.message_copied_to_clipboard,
            composeRootView,
        )
    }
}

/*
 * Builds a help dialog from the selfie upload helper layout, with a title and an OK button, and
 * shows it right away.
 */
package com.melnodex.melnodex.ui.settings.profile

import android.widget.ImageView
import com.melnodex.melnodex.R
import com.melnodex.widgets.MyContentLoadingProgressBar
import dialog.DialogBuilder

class ShowSelfieHelpObserver(private val fragment: ProfileSettingsFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Runs in the fragment's scope, so requireActivity and requireContext throw if the
        // fragment is not attached.
        fragment.apply {
            // The layout is inflated with no parent, so layout params on its root element are not
            // applied.
            val view = requireActivity().layoutInflater.inflate(R.layout.dialog_upload_selfie_helper, null)
            val img = view.findViewById<ImageView>(R.id.img_selfie_helper)
            val pb = view.findViewById<MyContentLoadingProgressBar>(R.id.pb)
            val dialog = DialogBuilder(
                requireContext()
            )
                .setTitle(R.string.title_help)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            dialog.apply {
                dialog.show()
            }
        }
    }
}

/*
 * Displays the two-factor secret key that GoogleAuthenticatorKeyViewViewModel supplies, and turns
 * that view model's one-shot events into UI actions. When personal info arrives, the fragment
 * picks a secret and hands it back through loadSecretKey. Copy, download, connect-URI and
 * verification events then lead to a clipboard copy, an outside intent or a confirm dialog.
 * Navigation to verification happens only after the user accepts the attention dialog. Each
 * outside launch shows an error snackbar instead when no app can handle it.
 */
package com.melnodex.melnodex.ui.settings.twofa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import common.KeyViewDirections
import databinding.FragmentGoogleAuthenticatorKeyViewBinding
import javax.inject.Inject

@AndroidEntryPoint(DataBindingFragment::class)
class GoogleAuthenticatorKeyViewFragment :
    Hilt_GoogleAuthenticatorKeyViewFragment<FragmentGoogleAuthenticatorKeyViewBinding>(R.layout.fragment_google_authenticator_key_view) {
    @Inject
    lateinit var prefs: AppPreferenceManager

    private val GOOGLE_AUTHENTICATE_PACHAGE_NAME = "com.google.android.apps.authenticator2"
    private val LINK_TO_DOWNLOAD_GA =
        "market://details?id=com.google.android.apps.authenticator2"

    private val viewModel: GoogleAuthenticatorKeyViewViewModel by viewModels()

    /**
     * Built lazily because requireActivity and getString need an attached fragment. The same
     * instance is then reused for every verification event. The confirm callback navigates to
     * verification, and the cancel callback does nothing.
     */
    private val attentionDialog by lazy {
        DialogWindowUtils.createConfirmDialog(
            requireActivity(),
            getString(R.string.label_attention),
            getString(R.string.msg_save_ga_attention),
            getString(R.string.yes),
            getString(R.string.cancel),
            {
                UiUtils.navigateSafely(
                    findNavController(),
                    KeyViewDirections.ActionToVerification(true, false, null),
                    R.id.navigation_ga_key_view
                )
            },
            { },
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward axis for enter and exit, backward for reenter, so the slide direction matches
        // the navigation direction.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = getViewLifecycleOwner()

        viewModel.personalInfo.observeEvent(viewLifecycleOwner) {
            // An empty secret counts as missing, just like null, so fallbackSecret is used. If the
            // chosen value is still null, loadSecretKey is not called.
            val token: String? =
                if (it.secret.isNullOrEmpty()) it.fallbackSecret else it.secret
            token?.let(viewModel::loadSecretKey)
        }

        viewModel.secretKey.observe(viewLifecycleOwner, Observer {
        })

        binding.imgQrc.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        }

        viewModel.qrcBitmap.observe(viewLifecycleOwner, Observer {
        })

        viewModel.onCopyNeeded.observeEvent(viewLifecycleOwner) {
            // "Secret" is only the clip label; the copied text is the event payload.
            UiUtils.copyToClipboard(requireContext(), "Secret", it)
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_copied_to_clipboard,
                binding.root
            )
        }

        viewModel.onDownloadNeeded.observeEvent(viewLifecycleOwner) {
            openGoogleAuthenticator()
        }

        viewModel.onConnectUriOpeningNeeded.observeEvent (viewLifecycleOwner) { uri ->
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // If no installed app handles this URI, startActivity throws
            // ActivityNotFoundException. The catch shows an error snackbar instead of letting the
            // fragment crash.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                UiUtils.showSnackbar(
                    requireContext(),
                    R.string.message_problem_with_opening_google_authenticator,
                    binding.root,
                    true
                )
            }
        }

        viewModel.onNavigationToVerificationNeeded.observeEvent (viewLifecycleOwner) {
            // The event only opens the dialog. Navigation runs later, from the dialog's confirm
            // button.
            attentionDialog.show()
        }
    }

    // Opens the store page of Google Authenticator
    private fun openGoogleAuthenticator() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(LINK_TO_DOWNLOAD_GA)
        // The market scheme resolves only when a store app is installed. Without one, the same
        // error snackbar used for the connect URI is shown.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_problem_with_opening_google_authenticator,
                binding.root,
                true
            )
        }
    }
}

/*
 * Shows a help menu as a full-width dialog anchored to the bottom of the screen, whose content is
 * a data-bound layout backed by HelpViewModel. The layout is inflated while the dialog is built,
 * and that same root is returned as the fragment's view. Once the view exists, three view-model
 * streams are observed: one navigates to the call sheet, one opens a help page in a Custom Tab,
 * and one opens the injected support URL, the last two then closing the dialog.
 */
package com.melnodex.melnodex.ui.helpSheet

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.WindowUtils
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.utils.observeEvent
import androidx.fragment.app.DialogFragment
import common.HelpSheetFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHelpSheetBinding

@AndroidEntryPoint(DialogFragment::class)
class HelpSheetFragment : Hilt_HelpSheetFragment() {

    private val viewModel: HelpViewModel by viewModels()

    private lateinit var _binding: FragmentHelpSheetBinding

    /**
     * DialogFragment builds its dialog before it asks for the view, so the binding set here is
     * ready when onCreateView returns its root; without that order the lateinit field would throw.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        _binding = FragmentHelpSheetBinding.inflate(inflater)

        _binding.viewModel = viewModel


        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setView(_binding.root)
        materialAlertDialogBuilder.setCancelable(false)
        val alertDialog = materialAlertDialogBuilder.create()
        alertDialog.window?.let {
            WindowUtils.setBackgroundColor(0, it)
        }
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
        // Screen width with content height, together with bottom gravity, makes the dialog span
        // the lower edge of the screen like a sheet.
        alertDialog.window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets LiveData used in the layout's binding expressions refresh while the view is alive.
        _binding.lifecycleOwner = viewLifecycleOwner
        viewModel.call.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(
                HelpSheetFragmentDirections.actionNavigationToHelpDialogToCallSheetFragment(),
                R.id.navigation_help_dialog
            )
        }

        viewModel.helpAndTrain.observeEvent(viewLifecycleOwner) {
            val intent = CustomTabsIntent.Builder().build()
            intent.launchUrl(requireContext(), Uri.parse("https://exchange.example/help/"))
            dismiss()
        }

        viewModel.onLineSupport.observeEvent(viewLifecycleOwner) {
            // supportUrl comes from the view model's injected constructor string; ACTION_VIEW
            // leaves it to whichever app handles that URI.
            val uri = Uri.parse(viewModel.supportUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            dismiss()
        }
    }
}

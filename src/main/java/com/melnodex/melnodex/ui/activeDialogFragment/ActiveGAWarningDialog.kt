/*
 * Shows a full-screen, non-cancelable warning dialog whose description comes from navigation
 * arguments. It offers one button that closes the dialog and one that leads to another
 * destination. The second button does not navigate directly: it sets a boolean state flow held by
 * the view model to true. A collector started in onViewCreated then navigates and resets the flag
 * to false.
 */
package com.melnodex.melnodex.ui.activeDialogFragment

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import databinding.DialogActiveGaBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import gawarning.ActiveGaWarningDialogArgs
import com.melnodex.melnodex.utils.WindowUtils
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class ActiveGAWarningDialog : Hilt_ActiveGAWarningDialog() {
    /**
     * Gives access to the injected flag flow that links the button click to the navigation
     * collector.
     */
    private val viewModel: ActiveGaWarringViewModel by viewModels()
    /**
     * Set in onCreateDialog, which a dialog fragment runs before onCreateView, so onCreateView can
     * use it; reading it earlier throws.
     */
    private lateinit var binding: DialogActiveGaBinding
    private val navArgs: ActiveGaWarningDialogArgs by navArgs()

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent and not attached, since the builder's setView attaches the root
        // to the dialog.
        binding = DataBindingUtil.inflate(
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.dialog_active_ga,
            null,
            false
        )
        val builder =
            MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setView(binding.root)
        builder.setCancelable(false)
        builder.setOnKeyListener { _, keyCode, event ->
            // The dialog is not cancelable, so the back key closes it here
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        builder.setBackground(
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dialog_scrim_color))
        )
        val alertDialog = builder.create()
        alertDialog.window?.let { WindowUtils.setBackgroundColor(R.color.dialog_scrim_color, it) }
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        alertDialog.window?.attributes?.gravity = Gravity.CENTER
        // Matching the parent in both dimensions makes the window cover the whole screen, so the
        // scrim color fills the space around the centered content.
        alertDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        return alertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner

        binding.textviewDescription.text = navArgs.description

        // Swallows taps on the background
        binding.root.setOnClickListener { }
        binding.btnUnderstand.setOnClickListener { dismiss() }
        binding.navigateToActiveGa.setOnClickListener { viewModel.getActiveGa().value = true }

        return binding.root
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenResumed {
            // A state flow hands its current value to a new collector, so a true written while the
            // dialog was paused is acted on once it resumes.
            viewModel.getActiveGa().collect { value ->
                if (value) {
                    findNavController().navigate(R.id.active_ga_warning_to_ga_key)
                }

                // Resetting after every value makes each click navigate once; writing false when
                // the value is already false is ignored by the state flow, so this does not loop.
                viewModel.getActiveGa().value = false
            }
        }
    }
}

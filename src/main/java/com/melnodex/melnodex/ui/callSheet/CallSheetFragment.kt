/*
 * Shows a bottom-anchored dialog that lets the user open the phone dialer with the number from
 * CallSheetViewModel. onCreateDialog inflates the binding and builds the Material dialog,
 * onCreateView hands back that same root, and onViewCreated waits for a callCenter event to start
 * the dial intent and dismiss. onDestroy then pops the dialog's destination if it is still current
 * in the navigation stack.
 */
package com.melnodex.melnodex.ui.callSheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.utils.observeEvent
import databinding.FragmentCallSheetBinding
import com.melnodex.melnodex.utils.WindowUtils
import androidx.fragment.app.DialogFragment

class CallSheetFragment : DialogFragment() {

    private var _binding: FragmentCallSheetBinding? = null
    private val binding = _binding
    val viewModel: CallSheetViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.lifecycleOwner = viewLifecycleOwner
        viewModel.callCenter.observeEvent(viewLifecycleOwner) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val callIntent: Intent =
                Uri.fromParts("tel", viewModel.getPhone(), null)
                    .let { number -> Intent(Intent.ACTION_DIAL, number) }
            startActivity(callIntent)
            dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated here because DialogFragment creates its dialog before onCreateView runs; the
        // parent is null since the dialog owns the view.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_sheet, null, false)


        _binding?.viewModel = viewModel
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.setView(_binding?.root)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window?.let {
            WindowUtils.setBackgroundColor(0, it)
        }
        // Pins the sheet to the bottom edge, as wide as the screen in pixels, with a fixed height
        // in pixels.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setLayout(resources.displayMetrics.widthPixels, 1000)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pops this destination from the navigation back stack once the dialog fragment is
        // destroyed, unless it is popped already: a dismiss has the navigator pop it, and
        // navigateUp would then leave the screen below as well.
        if (findNavController().currentDestination?.id == R.id.navigation_call_dialog) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = _binding?.root
}

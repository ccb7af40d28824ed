/*
 * Shows a full-screen dialog that cannot be cancelled, with text taken from navigation arguments,
 * and it closes only through its button. onCreateDialog inflates the binding and sets up the
 * window. onCreateView runs after it and reads that same lateinit binding, so it depends on that
 * order. It fills the description and wires the button. The button calls closeInformation, which
 * navigates up as many times as the arguments say.
 */
package com.melnodex.melnodex.ui.informationDialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import databinding.DialogInformationBinding
import kotlinx.coroutines.flow.MutableStateFlow
import com.melnodex.melnodex.utils.WindowUtils
import navargs.InformationDialogArgs

class InformationDialog : DialogFragment() {

    private val navArgs by navArgs<InformationDialogArgs>()

    private lateinit var binding: DialogInformationBinding

    lateinit var isCloseInformation: MutableStateFlow<Boolean>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogInformationBinding.inflate(inflater)

        // A theme override of 0 makes the builder use the dialog theme from the context.
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
        builder.run {
            setView(binding.root)
            // Back presses and taps outside do not dismiss the dialog, so leaving it depends on
            // closeInformation.
            setCancelable(false)
            setOnDismissListener { }
            setBackground(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dialog_scrim_color)))
        }

        val dialog = builder.create()

        dialog.window?.let { WindowUtils.setBackgroundColor(R.color.dialog_scrim_color, it) }

        // These settings are applied after create() because the window only exists once the dialog
        // is built.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.CENTER

        // Let the dialog window fill the whole screen
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner

        binding.textviewDescription.text = navArgs.description

        // An empty listener still makes the root view clickable, so taps anywhere on the
        // full-screen layout are consumed instead of passing through.
        binding.root.setOnClickListener {}

        binding.btnUnderstand.setOnClickListener {
            closeInformation()
        }

        return binding.root
    }

    // Pops the back stack as many times as the arguments ask for
    fun closeInformation() {
        // With a count of 0 the dialog stays open. With a count of 2 the dialog is popped first,
        // then the destination below it.
        repeat(navArgs.count) {
            findNavController().navigateUp()
        }
    }

}

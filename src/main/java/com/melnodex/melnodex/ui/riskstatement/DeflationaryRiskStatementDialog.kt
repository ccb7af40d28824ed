/*
 * Shows a bottom-anchored risk statement dialog with three questions, and the user must answer all
 * of them correctly before confirming. onCreateDialog inflates the binding and sets up the window,
 * and onCreateView hands that same root back. onViewCreated then wires the three radio groups to
 * answer listeners and sets up the confirm button. updateConfirmButton enables confirmation only
 * while every answer is the true option. Confirming records the pair as seen, dismisses the
 * dialog, then notifies the optional listener.
 */
package com.melnodex.melnodex.ui.riskstatement

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.DialogDeflationaryRiskStatementBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.DialogWindowUtils
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class DeflationaryRiskStatementDialog(private val listenerCallBack: ResultListener? = null) :
    Hilt_DeflationaryRiskStatementDialog() {

    private val args: DeflationaryRiskStatementArgs by navArgs()
    /**
     * Assigned in onCreateDialog, which runs before onCreateView; until then every binding?.apply
     * block does nothing.
     */
    private var binding: DialogDeflationaryRiskStatementBinding? = null
    private val viewModel by viewModels<RiskStatementViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val _layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogDeflationaryRiskStatementBinding.inflate(_layoutInflater)
        val alertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext(), 0)
                .setView(binding?.root).setCancelable(false)
        val newDialog = alertDialogBuilder.create()
        newDialog.window?.let { DialogWindowUtils.applyWindowFlags(0, it) }
        newDialog.window?.attributes?.let {
            it.windowAnimations = R.style.DialogAnimation
        }
        newDialog.window?.attributes?.let {
            it.gravity = Gravity.BOTTOM // here is custom gravity attached
        }
        // Full screen width in pixels with content height, so together with bottom gravity the
        // dialog spans the bottom edge.
        newDialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return newDialog
    }

    /**
     * Leaves by popping the navigation back stack rather than only dismissing the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Binds the statement text from the navigation args into the layout.
            riskStatement = args.statement

            // Each group gets its own listener, tagged with its question index from 0 to 2 and
            // holding a reference back to this dialog.
            rbGroup1.setOnCheckedChangeListener(
                DeflationaryAnswerListener(
                    this@DeflationaryRiskStatementDialog,
                    0
                )
            )
            rbGroup2.setOnCheckedChangeListener(
                DeflationaryAnswerListener(
                    this@DeflationaryRiskStatementDialog,
                    1
                )
            )
            rbGroup3.setOnCheckedChangeListener(
                DeflationaryAnswerListener(
                    this@DeflationaryRiskStatementDialog,
                    2
                )
            )

            btnConfirmation.setOnClickListener {
                // Order matters here: the seen status is stored for args.pairId first, and the
                // callback runs last. The callback is null when the dialog was built without a
                // listener, so nothing more happens.
                viewModel.updateRiskDialogSeenStatus(args.pairId)
                dismiss()
                listenerCallBack?.showPairTapTarget()
            }
        }
    }

    fun updateConfirmButton() {
        binding?.apply {
            // Resets to disabled, then enables only if all three true options are checked; for
            // example, answers true, true, false leave it disabled.
            btnConfirmation.isEnabled = false
            if (rbAnswer1True.isChecked && rbAnswer2True.isChecked && rbAnswer3True.isChecked) {
                btnConfirmation.isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the root already inflated in onCreateDialog instead of inflating again, so
        // onViewCreated wires the same views the dialog shows.
        return binding?.root
    }

    interface ResultListener {
        fun showPairTapTarget()
    }

}

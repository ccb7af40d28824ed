/*
 * Shows a bottom-anchored risk dialog with two questions, and its confirm button unlocks only when
 * both true answers are chosen. onCreateDialog inflates the binding and configures the window, and
 * onCreateView returns that same root. onViewCreated attaches indexed answer listeners to both
 * radio groups. Confirming marks the pair's risk dialog as seen through the view model, dismisses
 * it, then calls the optional listener.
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
import databinding.DialogInnovationRiskStatementBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.DialogWindowUtils
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class InnovationRiskStatementDialog(private val listenerCallBack: ResultListener? = null) :
    Hilt_InnovationRiskStatementDialog() {

    private val args: InnovationRiskStatementArgs by navArgs()
    /**
     * Set in onCreateDialog, which runs before onCreateView; earlier binding?.apply calls are
     * skipped.
     */
    private var binding: DialogInnovationRiskStatementBinding? = null
    private val viewModel by viewModels<RiskStatementViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val _layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogInnovationRiskStatementBinding.inflate(_layoutInflater)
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
        // Spans the full screen width with wrap-content height, anchored by the bottom gravity set
        // above.
        newDialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return newDialog
    }

    /**
     * Cancelling navigates up so the navigation back stack stays in step with the screen.
     */
    override fun onCancel(dialog: DialogInterface) {
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The listeners carry question indexes 0 and 1 plus this dialog, one per radio group.
            rbGroup1.setOnCheckedChangeListener(
                InnovationAnswerListener(
                    this@InnovationRiskStatementDialog,
                    0
                )
            )
            rbGroup2.setOnCheckedChangeListener(
                InnovationAnswerListener(
                    this@InnovationRiskStatementDialog,
                    1
                )
            )

            btnConfirmation.setOnClickListener {
                // The pair is saved as seen before dismissing; the callback comes last and is
                // skipped when no listener was passed.
                viewModel.updateRiskDialogSeenStatus(args.pairId)
                dismiss()
                listenerCallBack?.showPairTapTarget()
            }
        }
    }

    fun updateConfirmButton() {
        binding?.apply {
            // Starts disabled on each call; true then false keeps it off, and only true and true
            // turn it on.
            btnConfirmation.isEnabled = false
            if (rbAnswer1True.isChecked && rbAnswer2True.isChecked) {
                btnConfirmation.isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the root from onCreateDialog so onViewCreated works on the views the dialog
        // actually displays.
        return binding?.root
    }

    interface ResultListener {
        fun showPairTapTarget()
    }

}

/*
 * Shows a bottom-anchored, non-cancelable notice that a withdrawal report was sent. The window is
 * built in onCreateDialog, and the view is filled in onCreateView. The description combines the
 * tracking id from the navigation args with the withdrawal state title, and the confirm button
 * only cancels the dialog.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import databinding.DialogWithdrawReportSentBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import androidx.fragment.app.DialogFragment
import com.melnodex.melnodex.ui.wallet.transactions.ReportSuccessfulDialogArgs
import com.melnodex.melnodex.utils.WindowUtils as UiHelpers

class ReportSuccessfulDialog : DialogFragment() {

    private lateinit var binding: DialogWithdrawReportSentBinding
    private val args: ReportSuccessfulDialogArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is created here because onCreateView uses it without inflating one of its
        // own.
        binding = DialogWithdrawReportSentBinding.inflate(inflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
            .setView(binding.root)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window?.let { UiHelpers.setBackgroundColor(0, it) }
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }

    /**
     * stateTitle is passed to getString as a resource id, and the annotation keeps the
     * ResourceType lint check from flagging that call.
     */
    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        // label_report_sent takes the tracking id as its first format argument and the withdrawal
        // state title as its second.
        binding.description.text = getString(R.string.label_report_sent,  args.trackingId, getString(
                ErrorTrackingTypeId.WITH_DRAW.stateTitle))
        binding.btnConfirm.setOnClickListener {
            dialog?.cancel()
        }
        return binding.root
    }

}

/*
 * Shows a bottom-anchored, non-cancelable sheet for confirming a withdrawal report, bound to the
 * navigation args and the activity-scoped WithdrawalDetailsViewModel. onCreateDialog inflates the
 * binding and styles the window, and onCreateView, which runs after it, wires the binding and
 * observes the view model's cancel and confirm events. On confirm, the time since the withdrawal
 * date decides between calling updateWithdrawalReport and showing a not-yet message, and the
 * dialog closes in both cases.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import databinding.DialogWithdrawReportBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.utils.WindowUtils as UiHelpers

class ReportPreRequireDialog : DialogFragment() {

    private lateinit var binding: DialogWithdrawReportBinding
    val args: ReportPreRequireDialogArgs by navArgs()
    val viewModel: WithdrawalDetailsViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is created here because the dialog needs its root view, and onCreateView
        // relies on it already being set.
        binding = DialogWithdrawReportBinding.inflate(inflater)
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)
            .setView(binding.root)
        // Back presses and outside taps do not dismiss it; the observed cancel and confirm events
        // close it.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.args = args.currencyId
        binding.vm = viewModel
        viewModel.onCancelClicked.observeEvent(viewLifecycleOwner) {
            dialog?.cancel()
        }
        viewModel.onConfirmClicked.observeEvent(viewLifecycleOwner) {
            val currentTime = System.currentTimeMillis()
            // Epoch seconds times 1000 gives milliseconds, the same unit that currentTimeMillis
            // uses.
            val matchTime = args.withdrawalDate.toEpochSecond() * 1000
            // 3,600,000 ms is one hour. For example, a withdrawal 2.5 hours ago gives 9,000,000 ms
            // elapsed, which is enough here but short of the 21,600,000 needed for currency 2.
            val minCompleteTime = 1 * 60 * 60 * 1000

            // Currency 2 has to wait six hours before a report, every other currency one hour
            val result = if (args.currencyId == 2L) {
                currentTime - matchTime >= minCompleteTime * 6
            } else {
                currentTime - matchTime >= minCompleteTime
            }

            if (result) {
                viewModel.updateWithdrawalReport()
            } else {
                if (args.currencyId == 2L) {
                    // The message is anchored to the parent fragment's root view rather than to
                    // this dialog's.
                    UiUtils.showMessage(
                        requireActivity(),
                        getString(R.string.title_rial_report_time_not_completed),
                        requireParentFragment().requireView().rootView,
                        isError = false
                    )
                } else {
                    UiUtils.showMessage(
                        requireActivity(),
                        getString(R.string.title_others_report_time_not_completed),
                        requireParentFragment().requireView().rootView,
                        isError = false
                    )
                }
            }
            // This runs after either branch, so the dialog closes whether or not
            // updateWithdrawalReport was called.
            dialog?.cancel()
        }
        return binding.root
    }

}

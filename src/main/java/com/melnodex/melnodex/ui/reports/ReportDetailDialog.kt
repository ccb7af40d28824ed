/*
 * Shows one report's date, status, tracking code, description and address, all taken from
 * navigation arguments, in a dialog pinned to the bottom of the screen. onCreateDialog inflates
 * the binding and builds the dialog window. onCreateView then fills that same binding and attaches
 * the click listeners, so it depends on onCreateDialog having already set the binding. Tapping the
 * tracking label or the address copies that value to the clipboard and shows a confirmation
 * message; the cancel button dismisses the dialog.
 */
package com.melnodex.melnodex.ui.reports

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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.copyToClipboard
import com.melnodex.melnodex.ui.utils.showMessage
import databinding.DialogReportDetailBinding
import com.melnodex.melnodex.utils.WindowUtils
import reportdetail.ReportDetailArgs

class ReportDetailDialog : DialogFragment() {

    private val viewModel by activityViewModels<ReportsListViewModel>()
    private val args by navArgs<ReportDetailArgs>()
    private lateinit var binding: DialogReportDetailBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with no parent because the dialog's window, not a fragment container, hosts
        // this view.
        binding = DialogReportDetailBinding.inflate(inflater, null, false)
        return MaterialAlertDialogBuilder(requireContext(), 0)
            .setView(binding.root)
            .setCancelable(false)
            .create().apply {
                window?.let { WindowUtils.setBackgroundColor(0, it) }
                window?.attributes?.windowAnimations = R.style.DialogAnimation
                window?.attributes?.gravity = Gravity.BOTTOM
                // Spans the full display width while the height wraps the content; with the bottom
                // gravity above, this gives a sheet along the bottom edge.
                window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties any LiveData used in binding expressions to the view's lifecycle, so updates stop
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.reportDate = args.date
        binding.status = args.status
        binding.trackingCode = args.trackingCode
        binding.description = args.description
        binding.address = args.address

        binding.btnCancel.setOnClickListener { dismiss() }
        binding.labelTrack.setOnClickListener { copyTrackingCode() }
        binding.addressContainer.setOnClickListener { copyAddress() }

        return binding.root
    }

    private fun copyTrackingCode() {
        // The first argument is the clip's label; the second is the text placed on the clipboard.
        requireContext().copyToClipboard("tracking code", args.trackingCode)
        requireContext().showMessage(R.string.message_copied_to_clipboard, binding.root)
    }

    private fun copyAddress() {
        // The address may be null; then nothing is copied and no message shows.
        args.address?.let {
            requireContext().copyToClipboard("address", it)
            requireContext().showMessage(R.string.message_copied_to_clipboard, binding.root)
        }
    }
}

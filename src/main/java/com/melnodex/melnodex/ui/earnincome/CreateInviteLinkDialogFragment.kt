/*
 * Shows a dialog where the user picks a percent chip, optionally types a note and marks the link
 * as default, then asks the activity-scoped EarnIncomeViewModel to create an invite link. The chip
 * tag last clicked is kept in selectedId and read only when the create button is pressed. Success
 * and error arrive as one-shot events from the view model. Success shows a snackbar on the parent
 * fragment's view, notifies the optional listener and closes the dialog. Error leaves the dialog
 * open and shows an error snackbar inside it.
 */
package com.melnodex.melnodex.ui.earnincome

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import com.google.android.material.chip.Chip
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.hideKeyboard
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import databinding.DialogCreateInviteLinkBinding
import com.melnodex.melnodex.ui.BaseBindingDialogFragment

/**
 * The listener is optional and is invoked only after a successful creation.
 */
class CreateInviteLinkDialogFragment(
    private val listenerCallBack: OnInviteCreatedListener? = null
): BaseBindingDialogFragment<DialogCreateInviteLinkBinding>(R.layout.dialog_create_invite_link) {

    /**
     * Scoped to the activity, so this instance is shared with the host screen and other fragments
     * of that activity.
     */
    val viewModel: EarnIncomeViewModel by activityViewModels()

    /**
     * Holds the numeric percent of the checked chip and is sent as the link type. It starts at 0,
     * matching the first chip.
     */
    private var selectedId = 0

    override fun onStart() {
        super.onStart()
        requireContext().hideKeyboard(binding.root)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.icToolbar.setOnClickListener { dialog?.cancel() }
        binding.btnCreateLink.setOnClickListener { onCreateLinkClicked() }
        binding.viewModel = viewModel

        val percents = listOf(
            0 to "0%",
            5 to "5%",
            10 to "10%",
            15 to "15%",
            20 to "20%",
            25 to "25%",
            30 to "30%"
        )

        binding.flChipGroup.apply {
            // Chips are built only when the group is empty, so the same chips are not added twice.
            if (childCount == 0) {
                percents.forEach { pair ->
                    val tag = pair.first

                    val chip = LayoutInflater.from(context)
                        .inflate(R.layout.item_percent_chip, this, false) as Chip
                    chip.tag = tag
                    chip.text = pair.second
                    chip.isCheckable = true
                    chip.setOnClickListener { onChipSelected(pair) }

                    addView(chip)
                }

                if (childCount > 0) {
                    // Clicking the first chip runs onChipSelected for the 0% pair, which checks it
                    // and sets selectedId to 0.
                    getChildAt(0).performClick()
                    showPercent(percents[0])
                }
            }
        }

        viewModel.createInviteLinkSuccess.observeEvent(viewLifecycleOwner) {
            // The snackbar is attached to the parent fragment's root view because the dialog is
            // cancelled right after.
            showSnackbar(requireContext(), R.string.message_your_request_sent_successfully, requireParentFragment().requireView().rootView)
            listenerCallBack?.onInviteCreated()
            requireAppDialog().cancel()
        }

        viewModel.createInviteLinkError.observeEvent(viewLifecycleOwner) {
            // On error the dialog stays open, so the snackbar is shown on the dialog's own root.
            showSnackbar(requireContext(), R.string.message_error_sending_your_request, binding.root, isError = true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // The window gets a transparent background and is aligned to the bottom of the screen.
        DialogWindowUtils.setupWindow(
            requireAppDialog(),
            requireActivity(),
            binding.root,
            ColorDrawable(Color.TRANSPARENT),
            Gravity.BOTTOM
        )

        return requireAppDialog()
    }

    private fun onChipSelected(
        item: Pair<Int, String>
    ) {
        selectedId = item.first
        // Every chip's checked state is recomputed from its tag, so only the chip whose tag equals
        // selectedId stays checked.
        binding.flChipGroup.children.forEach {
            if (it is Chip) it.isChecked = it.tag == selectedId
        }

        showPercent(item)
    }

    private fun onCreateLinkClicked() {
        viewModel.createInviteLink(
            type = selectedId,
            name = binding.etNote.text.toString()
                .let { if (it.isEmpty()) null else it },
            isDefault = binding.chDefaultLink.isChecked
        )
    }

    fun showPercent(item: Pair<Int, String>) {
        binding.percent = item.second
        // The remaining share is 30 minus the chosen percent. For example, choosing 10 shows
        // "20%", and choosing 30 shows "0%".
        binding.remainingPercent = "${30 - item.first}%"
    }

    interface OnInviteCreatedListener {

        fun onInviteCreated()
    }
}

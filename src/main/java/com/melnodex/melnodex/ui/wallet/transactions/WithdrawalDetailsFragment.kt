/*
 * Shows one withdrawal, picked by the navigation argument id, and links its details card, favorite
 * checkbox, cancellation and problem-report actions to an activity-scoped view model. Setup runs
 * in order: onCreate sets the transitions, and onViewCreated sets the shared-element name, the
 * shimmer and the click listeners. Then onActivityCreated binds the view model, asks it to load
 * the item, and observes its data and one-shot events. Each loaded item updates the copy fields,
 * hides the shimmer and requests report info, while a successful cancellation reloads the same id.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.ErrorTrackingCheckState
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import databinding.DialogWithdrawCancellationBinding
import databinding.FragmentWithdrawalDetailsBinding
import com.melnodex.melnodex.models.WithdrawalDetails
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import androidx.appcompat.app.AlertDialog

@AndroidEntryPoint(DataBindingFragment::class)
class WithdrawalDetailsFragment :
    Hilt_WithdrawalDetailsFragment<FragmentWithdrawalDetailsBinding>(R.layout.fragment_withdrawal_details) {
    /**
     * Scoped to the activity, so every fragment in that activity shares this instance and its last
     * loaded item until the next loadWithdrawalItem call. That includes another instance of this
     * fragment reached through the verify action.
     */
    private val viewModel: WithdrawalDetailsViewModel by activityViewModels()
    private val args: WithdrawalDetailsArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name comes from args.id: for id 42 it is the tr_withdrawal_id string formatted with
        // 42. It must equal the originating view's name for the container transform set in
        // onCreate to animate.
        binding.root.transitionName = getString(R.string.tr_withdrawal_id, args.id)
        binding.shimmerViewContainer.run {
            binding.isLoading = false
            startShimmer()
        }
        // The comparison stops programmatic updates from toggling again. When the error handler
        // resets the box to the view model's value, isChecked already equals isFavorite, so no
        // second request is sent.
        binding.cardDetails.chkIsFav.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != viewModel.isFavorite.value) viewModel.toggleFavorite()
        }
        // These listeners read txtId and txtAddress at click time, not now, so a click before the
        // details arrive copies an empty string.
        binding.cardDetails.txtId.setOnClickListener { copyToClipboard(txtId) }
        binding.cardDetails.txtId.setOnLongClickListener { copyToClipboard(txtId); true }
        binding.cardDetails.txtAddress.setOnClickListener { copyToClipboard(txtAddress) }
        binding.cardDetails.btnCopyAddress.setOnClickListener { copyToClipboard(txtAddress) }
        binding.cardDetails.txtAddress.setOnLongClickListener { copyToClipboard(txtAddress); true }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Observers are attached after the load request. LiveData still delivers an already-set
        // value to each new observer, so an item that loads before them is not missed.
        viewModel.loadWithdrawalItem(args.id)
        viewModel.run {
            withdrawalItem.observe(viewLifecycleOwner, ::onDetailsLoaded)
            withdrawalReportError.observe(viewLifecycleOwner, {
                UiUtils.showMessage(requireContext(), R.string.cant_load_data, binding.root)
            })
            // Observed only to keep the source active (Report a problem reads its value)
            withdrawalReportInfo.observe(viewLifecycleOwner, { })
            // Every sent report reloads the item (and with it the report info), so the details
            // reflect the report.
            withdrawalReport.observe(viewLifecycleOwner, {
                viewModel.loadWithdrawalItem(args.id)
            })
        }
        // The same two events also have their own observers below, which show specific messages.
        observeErrorEvents(
            viewModel.onIsFavoriteToggleError,
            viewModel.onCancellationError
        )
        observeEvent(viewModel.onIsFavoriteToggleError, viewLifecycleOwner) {
            UiUtils.showMessage(
                requireContext(),
                R.string.message_an_error_occurred_while_changing_fav_address,
                binding.root,
                true
            )
            // A null favorite state resets the box to unchecked.
            binding.cardDetails.chkIsFav.isChecked = viewModel.isFavorite.value ?: false
        }
        // Does nothing until an item is loaded, since the id comes from the current withdrawalItem
        // value.
        observeEvent(viewModel.onVerifyButtonClickEvent, viewLifecycleOwner) {
            viewModel.withdrawalItem.value?.run {
                UiUtils.navigate(
                    findNavController(),
                    WithdrawalDetailsFragmentDirections.toWithdrawalDetailsById(id),
                    R.id.navigation_withdrawal_details
                )
            }
        }
        observeEvent(viewModel.onReportOptionsNeededEvent, viewLifecycleOwner) {
            (if (viewModel.withdrawalReportInfo.value == null) {
                viewModel.withdrawalItem.value?.run {
                    WithdrawalDetailsFragmentDirections.toWithdrawalDetailsAtTime(
                        currencyId,
                        time
                    )
                }
            } else {
                viewModel.withdrawalReportInfo.value?.run {
                    WithdrawalDetailsFragmentDirections.toWithdrawalReportInfo(
                        description ?: "",
                        typeId?.run { ErrorTrackingTypeId.findByValue(toInt())?.stateTitle?.run { getString(this) } },
                        checkStateId?.run { ErrorTrackingCheckState.findByValue(toInt())?.title?.run { getString(this) } },
                        time,
                        report
                    )
                }
            })?.run {
                UiUtils.navigate(findNavController(), this, R.id.navigation_withdrawal_details)
            }
        }
        // The dialog is built on first use, and later requests show the same instance.
        observeEvent(viewModel.onCancelConfirmNeededEvent, viewLifecycleOwner) {
            cancelConfirmationDialog.show()
        }
        observeEvent(viewModel.onCancelled, viewLifecycleOwner) {
            UiUtils.showMessage(
                requireContext(),
                R.string.message_withdrawal_request_has_been_cancelled_successfully,
                binding.root
            )
            // Reloading refreshes the status, which recomputes canCancel in onDetailsLoaded.
            viewModel.loadWithdrawalItem(args.id)
        }
        observeEvent(viewModel.onCancellationError, viewLifecycleOwner) {
            UiUtils.showMessage(
                requireContext(),
                R.string.message_an_error_occurred_while_cancelling_the_withdrawal_request,
                binding.root,
                true
            )
            // The event payload is a throwable; its stack trace is printed in addition to the
            // message.
            it.printStackTrace()
        }
        observeEvent(viewModel.displayMessage, viewLifecycleOwner) {
            // The pair supplies the message and the fourth argument, which the error handlers
            // above set to true.
            UiUtils.showMessage(
                requireContext(),
                it.first,
                binding.root,
                it.second,
            )
        }
    }

    /**
     * Null details leave the shimmer running and the copy fields and bindings unchanged.
     */
    private fun onDetailsLoaded(details: WithdrawalDetails?) {
        details?.run {
            binding.isLoading = true
            binding.shimmerViewContainer.run {
                stopShimmer()
                visibility = View.GONE
            }
            binding.details = details
            // A missing transaction id is stored as an empty string, so copying it copies nothing.
            txtId = txId ?: ""
            txtAddress = address
            // Only status value 6 enables cancellation, and every reload recomputes this.
            binding.canCancel = details.status == 6
        }
        // Runs even when details are null. Each sent report triggers loadWithdrawalItem in the
        // observer above, which leads back here.
        viewModel.loadReportInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent scrim keeps the screen behind from darkening during the shared-element
        // transform. The Z shared axis with forward set to false plays the backward direction as
        // the enter animation.
        sharedElementEnterTransition = MaterialContainerTransform().apply { scrimColor = Color.TRANSPARENT }
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroyView() {
        // Resolves the lazily created view model
        viewModel
        super.onDestroyView()
    }

    /**
     * Copies the given text and confirms with a message anchored to the root view.
     */
    fun copyToClipboard(text: String) {
        UiUtils.copyToClipboard(requireContext(), "Referral Code", text)
        UiUtils.showMessage(requireContext(), R.string.message_copied_to_clipboard, binding.root)
    }

    /**
     * Declared inner so it can reach the fragment's view model; it serves only the positive
     * button.
     */
    private inner class CancelConfirmationClickListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) =
            viewModel.cancelWithdrawal()
    }

    /**
     * The dialog view is bound to the same view model, with the AlertDialogLifecycleOwner as its
     * lifecycle owner, so its LiveData expressions update while it is shown.
     * executePendingBindings fills the view before it is attached. bindToDialog receives both the
     * dialog and this fragment, and the negative button has no listener, so it only dismisses.
     */
    private val cancelConfirmationDialog: AlertDialog by lazy {
        AlertDialogLifecycleOwner().run dialogOwner@{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.title_confirmation))
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.color.color_base_background1
                    )
                )
                .setView(
                    DialogWithdrawCancellationBinding.inflate(layoutInflater, null, false)
                        .run {
                            lifecycleOwner = this@dialogOwner
                            viewModel = this@WithdrawalDetailsFragment.viewModel
                            executePendingBindings()
                            root
                        })
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton(getString(R.string.yes), CancelConfirmationClickListener())
                .create()
                .apply { bindToDialog(this, this@WithdrawalDetailsFragment) }
        }
    }

    /**
     * Refreshed on each loaded item and read by the click listeners; empty until the first load.
     */
    private var txtId: String = ""
    private var txtAddress: String = ""
}

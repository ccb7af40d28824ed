/*
 * Runs the rial withdrawal screen: a Compose form for the amount and bank card, plus a bottom
 * sheet for adding a new card. The fragment owns the navigation, the loading dialog and error
 * messages, and the Compose callbacks call into it. Submitting goes through authentication: either
 * a confirm dialog or a trip to the authentication screen, which reports back through the back
 * stack's saved state. Card changes made in the sheet refresh the withdrawal view model's card
 * list.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddBankCardViewModel
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddNewBankCardModal
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.MelnodexBottomSheet
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog
import errors.errorMessage
import formatting.formatAmount
import validation.AmountError
import kotlinx.coroutines.launch
import rialwithdraw.RialWithdrawFragmentArgs
import rialwithdraw.RialWithdrawFragmentDirections
import state.UiState
import withdraw.WithdrawNavDirections

@AndroidEntryPoint(Fragment::class)
class RialWithdrawFragment : Hilt_RialWithdrawFragment() {
    /**
     * Shared with RialWithdrawScreen as its mainViewModel, so the form and the fragment's
     * observers see the same state.
     */
    val viewModel by viewModels<RialWithdrawViewModel>()
    /**
     * Scoped to this fragment, so the sheet's form survives recomposition and is cleared only by
     * resetForm.
     */
    private val addBankCardViewModel by viewModels<AddBankCardViewModel>()
    private val args by navArgs<RialWithdrawFragmentArgs>()
    /**
     * Assigned in onViewCreated; every show and hide in the callbacks below depends on that having
     * run first.
     */
    private lateinit var loadingDialog: Dialog

    /**
     * There is no XML layout; the whole screen is the ComposeView returned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(inflater.context).apply {
        setContent {
            MelnodexTheme {
                RialWithdrawView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One dialog instance is reused for all loading states, from both the form and the card
        // sheet.
        loadingDialog = LoadingDialog.create(
            requireContext(), layoutInflater, viewLifecycleOwner, true
        )
        // asLiveData only collects the flow while it has an active observer, so this empty
        // observer keeps uiState collected for the view's lifetime.
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner) {}
        viewModel.onAuthenticationNeededEvent.observeEvent(viewLifecycleOwner) {
            // A confirm dialog is shown only when the PIN is not required and the fingerprint is.
            // For example, false and true gives the dialog, whose confirm submits directly; any
            // other pair navigates to the authentication screen instead.
            if (viewModel.isPinAuthRequired.not() && viewModel.isFingerAuthRequired) DialogUtils.show(
                this@RialWithdrawFragment,
                DialogUtils.create(requireContext(), R.string.title_withdrawal)
            ) { viewModel.submitWithdraw(requireContext()) } else UiUtils.safeNavigate(
                navController = findNavController(),
                directions = WithdrawNavDirections.actionToAuthentication(
                    isPinAuthRequired = viewModel.isFingerAuthRequired, openDialog = false
                ), currentDestinationId = R.id.navigation_rial_withdraw
            )
        }
        // Back from the PIN screen that guards withdrawals, the withdrawal goes on.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_PIN_CODE").observe(viewLifecycleOwner) {
                if (it == true) {
                    // Removing the flag stops a re-attached observer from seeing true again and
                    // submitting the same withdrawal twice.
                    remove<Boolean>("SUCCESS_PIN_CODE")
                    viewModel.submitWithdraw(requireContext())
                }
            }
        }
        // An amount over the balance or below the minimum is said under the form.
        viewModel.amountError.observe(viewLifecycleOwner) { error ->
            UiUtils.showError(
                requireContext(), when (error) {
                    is AmountError.InsufficientBalance -> getString(R.string.label_available_with_amount, error.amount.formatAmount())
                    is AmountError.BelowMinimum -> getString(R.string.label_less_than_min_withdrawal, error.amount.formatAmount())
                    else -> getString(R.string.message_cannot_be_zero)
                }, requireView(), true
            )
        }
    }

    /**
     * The loading dialog is hidden first, so the error is not left behind a spinner.
     */
    private fun errorOccurred(error: Throwable) {
        loadingDialog.hide()
        UiUtils.showError(
            activity = requireContext(),
            error = errorMessage(
                error = error, context = requireContext()
            ), view = requireView()
        )
    }

    /**
     * Also used as the sheet's navigateToAuthentication callback and as the form's onDismiss.
     */
    private fun navigateToWithdraw() = UiUtils.safeNavigate(
        navController = findNavController(),
        directions = RialWithdrawFragmentDirections.actionToWithdraw(false),
        currentDestinationId = R.id.navigation_rial_withdraw
    )

    /**
     * The transitions are set before navigating so they apply to this move and to the return from
     * it.
     */
    private fun navigateToConfirmation(bankCardId: Long, requestedAmount: Int) {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        UiUtils.safeNavigate(
            navController = findNavController(),
            directions = RialWithdrawFragmentDirections.actionToConfirmation(
                bankCardId = bankCardId, requestedAmount = requestedAmount
            ), currentDestinationId = R.id.navigation_rial_withdraw
        )
        // Back from the code step shows the form again, not the submitted state that led there.
        viewModel.setState(UiState.Idle)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun RialWithdrawView() {
        // With skipHalfExpanded set and HalfExpanded rejected by confirmValueChange, the sheet
        // only moves between Hidden and Expanded.
        val modalSheetState =
            rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
                confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded })
        // Clear the new-card form whenever the sheet gets closed
        LaunchedEffect(Unit) {
            // snapshotFlow emits the starting Hidden value too, so the form is also reset once
            // when the screen first composes.
            snapshotFlow { modalSheetState.currentValue }.collect {
                if (it == ModalBottomSheetValue.Hidden) addBankCardViewModel.resetForm()
            }
        }
        // Sheet show and hide are suspending calls, so they run in this composition-bound scope.
        val scope = rememberCoroutineScope()
        MelnodexBottomSheet(title = stringResource(id = R.string.label_add_new_bank_card),
            onCloseClicked = { scope.launch { modalSheetState.hide() } },
            modalBottomSheetState = modalSheetState,
            sheetInsideContent = {
                AddNewBankCardModal(viewModel = addBankCardViewModel, onDismiss = {
                    scope.launch { modalSheetState.hide() }
                    if (it) {
                        // A true result means a card was added, so the card list is fetched again
                        // for the form to offer it.
                        viewModel.getBankCards()
                        // Also reset here, alongside the Hidden check above, because hide only
                        // runs inside the launched coroutine.
                        addBankCardViewModel.resetForm()
                        // Uses requireView, so it must run while the fragment's view exists.
                        UiUtils.showMessage(
                            activity = requireContext(),
                            message = R.string.message_new_card_has_been_submitted_successfully,
                            view = requireView()
                        )
                    }
                }, onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onErrorHappened = ::errorOccurred,
                    navigateToAuthentication = { navigateToWithdraw() })
            }, mainContent = {
            RialWithdrawScreen(
                mainViewModel = viewModel,
                currencyId = args.currencyId,
                onShow = { loadingDialog.show() },
                onHide = { loadingDialog.hide() },
                onError = ::errorOccurred,
                onBack = { findNavController().popBackStack() },
                onDismiss = { navigateToWithdraw() },
                onNavigate = ::navigateToConfirmation,
                onSuccess = {
                    UiUtils.showMessage(
                        activity = requireContext(),
                        message = R.string.message_withdraw_req_has_been_submitted_successfully,
                        view = requireView()
                    )
                },
                onExpand = { scope.launch { modalSheetState.show() } }
            )
        })
    }
}

/*
 * Hosts the rial deposit screen, built in Compose, inside a bottom sheet whose content switches
 * between creating a payment ID and adding a bank card. The `String` state `modalType` picks the
 * sheet content and its title. The screen's callbacks open it already set to the right content,
 * and the payment-ID form can switch it to the card form in place. A single loading dialog,
 * created in `onViewCreated`, is shown and hidden by both the card form and the main screen, and
 * it is also hidden on errors. When the view is created, the fragment reads the payment result
 * from its arguments and shows whether the payment succeeded or failed.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddBankCardViewModel
import com.melnodex.melnodex.ui.cardsaccounts.addbankcard.AddNewBankCardModal
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.bottomsheets.AddPaymentIdModal
import com.melnodex.widgets.designsystem.compose.MelnodexBottomSheet
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import com.melnodex.melnodex.AddTraceEvent
import com.melnodex.melnodex.MetrixEvents
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.dorravo.analytics.MetrixAnalytics
import dialogs.LoadingDialog
import errors.getErrorMessage
import rialdepositui.RialDepositAction

@AndroidEntryPoint(Fragment::class)
class RialDepositFragment : Hilt_RialDepositFragment() {
    /**
     * Both view models are scoped to this fragment, so the sheet forms and the main screen share
     * their state while the fragment lives.
     */
    private val viewModel by viewModels<RialDepositViewModel>()
    private val addBankCardViewModel by viewModels<AddBankCardViewModel>()
    /**
     * The `value` argument is the amount that is tracked as revenue after a successful payment.
     */
    private val args by navArgs<RialDepositFragmentArgs>()

    /**
     * Compose callbacks use this dialog, and it is assigned in `onViewCreated`, so nothing may
     * call it before that point.
     */
    private lateinit var loadingDialog: Dialog

    /**
     * Assigned inside `setContent` and read by `RialDepositView`. The code sets it to "paymentId"
     * or "bankCard", and any other value gives an empty title and an empty sheet.
     */
    private lateinit var modalType: MutableState<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here rather than in `onCreateView` because it is tied to `viewLifecycleOwner`.
        loadingDialog = LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, true)

        // Back from the payment gateway: a paid deposit ("1" with a value) is tracked as revenue,
        // the value (toman) scaled by 10 to rial, and its result shown, once: the status then
        // leaves the arguments, which a new view of this fragment reads again.
        val value = args.value ?: "0"
        if ((arguments?.getString("status") ?: "0") == "1" && value != "0") {
            arguments?.remove("status")
            val direct = UiUtils.isDirectBuild(requireContext())
            MetrixAnalytics.newEvent((if (direct) MetrixEvents.RIAL_DEPOSIT else MetrixEvents.GP_RIAL_DEPOSIT).slug, null)
            AdTrace.trackEvent(AdTraceEvent((if (direct) AddTraceEvent.PAYMENT else AddTraceEvent.GP_PAYMENT).slug).apply {
                setRevenue(value.toDouble() * 10, "IRR")
            })
            UiUtils.showMessage(requireContext(), R.string.message_payment_successful, view)
        } else if (arguments?.getString("status") != null) {
            UiUtils.showMessage(requireContext(), R.string.message_payment_failed, view, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(inflater.context).apply {
        setContent {
            // Being saveable, the chosen sheet content survives recreation, so a restored sheet
            // keeps showing the card form if that was open.
            modalType = rememberSaveable { mutableStateOf("paymentId") }

            MelnodexTheme {
                RialDepositView()
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun RialDepositView() {
        // `confirmValueChange` rejects `HalfExpanded`, so the sheet only moves between `Hidden`
        // and fully expanded.
        val modalSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
            confirmValueChange = {
                it != ModalBottomSheetValue.HalfExpanded
            }
        )

        // Reset both forms whenever the sheet gets dismissed
        LaunchedEffect(Unit) {
            // `snapshotFlow` emits the current value at start, which is `Hidden`, so both resets
            // also run once when the view is first composed. After that they run on every change
            // back to `Hidden`, however the sheet was closed.
            snapshotFlow { modalSheetState.currentValue }.collect {
                if (it == ModalBottomSheetValue.Hidden) {
                    addBankCardViewModel.resetForm()
                    // The empty value is sent with the same action that `onSelectCardNumber` uses,
                    // which clears what was picked in the payment-ID form.
                    viewModel.handleEvent(RialDepositAction.UpdatePaymentId(""))
                }
            }
        }

        val coroutineScope = rememberCoroutineScope()
        // The title follows `modalType` and recomposes when `onAddCardNumber` switches the sheet
        // from the payment-ID form to the card form.
        val modalSheetTitle = when (modalType.value) {
            "paymentId" -> stringResource(R.string.label_crete_jibit)
            "bankCard" -> stringResource(R.string.label_add_new_bank_card)
            else -> ""
        }

        MelnodexBottomSheet(
            title = modalSheetTitle,
            onCloseClicked = {
                coroutineScope.launch { modalSheetState.hide() }
            },
            sheetInsideContent = {
                if (modalType.value == "paymentId") {
                    // Both values come from the same state flow, so a refreshed card list after
                    // adding a card shows up here without reopening the sheet.
                    val bankCards = viewModel.rialDepositState.collectAsState().value.bankCards
                    val selectedBankCard = viewModel.rialDepositState.collectAsState().value.selectedBankCard
                    val selectedBankCardNumber = selectedBankCard?.cardNumber ?: ""

                    // `onAddCardNumber` only changes `modalType`, so the sheet stays open and
                    // swaps its content to the card form.
                    AddPaymentIdModal(
                        bankCards = bankCards,
                        onDismiss = {
                            coroutineScope.launch { modalSheetState.hide() }
                            viewModel.handleEvent(RialDepositAction.UpdatePaymentId(""))
                        },
                        onCreatePayID = {
                            viewModel.handleEvent(RialDepositAction.Confirm)
                        },
                        onAddCardNumber = {
                            modalType.value = "bankCard"
                        },
                        onSelectCardNumber = {
                            viewModel.handleEvent(RialDepositAction.UpdatePaymentId(it))
                        },
                        selectedCardNumber = selectedBankCardNumber,
                    )
                } else if (modalType.value == "bankCard") {
                    // When this form is dismissed, the sheet always hides and the card form is
                    // reset. A successful result first triggers the extra steps below.
                    AddNewBankCardModal(
                        viewModel = addBankCardViewModel,
                        onDismiss = { isSuccessful ->
                            coroutineScope.launch { modalSheetState.hide() }

                            if (isSuccessful) {
                                // Reloads the cards so the new one appears in the payment-ID
                                // form's card list.
                                viewModel.getBankCards()

                                addBankCardViewModel.resetForm()

                                UiUtils.showMessage(
                                    requireContext(),
                                    R.string.message_new_card_has_been_submitted_successfully,
                                    requireView()
                                )
                            }

                            addBankCardViewModel.resetForm()
                        },
                        onLoading = { loadingDialog.show() },
                        onLoadingFinished = { loadingDialog.hide() },
                        onErrorHappened = { errorOccurred(it) },
                        navigateToAuthentication = { navigateToRialDeposit() },
                    )
                }
            },
            mainContent = {
                RialDepositScreen(
                    viewModel = viewModel,
                    currencyId = 2L,
                    onLoading = { loadingDialog.show() },
                    onLoadingFinished = { loadingDialog.hide() },
                    onErrorHappened = { errorOccurred(it) },
                    onNavigationUpClicked = { findNavController().popBackStack() },
                    onNavigateToAuthentication = { navigateToRialDeposit() },
                    navigateToPaymentPage = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))

                        try {
                            // Whether or not an app can open the gateway URL, the fragment is
                            // popped from the back stack right afterwards.
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // `ActivityNotFoundException` means no installed app handles the URL,
                            // so only an error message is shown.
                            UiUtils.showMessage(
                                requireContext(),
                                R.string.message_problem_with_opening_the_url,
                                requireView(),
                                true
                            )
                        }

                        findNavController().popBackStack()
                    },
                    onShowValidationError = {
                        UiUtils.showMessage(
                            requireContext(),
                            it,
                            requireView(),
                            true
                        )
                    },
                    onOpenPaymentIDUrl = {
                        CustomTabsIntent.Builder().build().launchUrl(
                            requireActivity(),
                            Uri.parse(it)
                        )
                    },
                    onRegisterPersonalInfoForCreatePaymentId = {
                        CustomTabsIntent.Builder().build().launchUrl(
                            requireContext(),
                            Uri.parse("https://variz.jibit.ir/$it")
                        )
                    },
                    onCopyItem = {
                        UiUtils.copyToClipboard(requireContext(), "jibit", it)
                        UiUtils.showMessage(
                            requireContext(),
                            R.string.message_copied_to_clipboard,
                            requireView()
                        )
                    },
                    onShowAddPaymentIdModal = {
                        coroutineScope.launch {
                            // The content type is set before `show()` so the sheet opens with the
                            // matching form and title.
                            modalType.value = "paymentId"
                            modalSheetState.show()
                        }
                    },
                    onShowAddBankCardModal = {
                        coroutineScope.launch {
                            // This is the same order as above, here opening directly on the card
                            // form without going through the payment-ID form.
                            modalType.value = "bankCard"
                            modalSheetState.show()
                        }
                    },
                )
            },
            modalBottomSheetState = modalSheetState
        )
    }

    /**
     * Shared by the card form and the main screen. It hides the loading dialog first, because a
     * failed request would otherwise leave it on screen under the error message.
     */
    private fun errorOccurred(e: Throwable) {
        loadingDialog.hide()

        // `getErrorMessage` turns the throwable into text, which is shown as an error message in
        // the view.
        UiUtils.showMessage(requireContext(), getErrorMessage(e, requireContext()), requireView(), true)
    }

    /**
     * Both authentication callbacks, from the card form and from the main screen, route through
     * here. They navigate with `actionRialDeposit(false)` through `UiUtils.navigateSafe`, which is
     * also given `R.id.navigate_rial_deposit`.
     */
    private fun navigateToRialDeposit() {
        UiUtils.navigateSafe(
            findNavController(),
            RialDepositFragmentDirections.actionRialDeposit(false),
            R.id.navigate_rial_deposit
        )
    }
}

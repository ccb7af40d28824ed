package com.melnodex.melnodex.ui.giftcard

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.databinding.ShowCurrencyAmountNotAvailableDialogBinding
import com.melnodex.melnodex.models.GiftCardShort
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton
import com.melnodex.melnodex.ui.utils.navigateSafely
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.SingleEvent
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hosts the gift card pager in Compose and relays view-model events to dialogs and navigation; the
 * fragment itself keeps the selected pair id and currency name.
 */
@AndroidEntryPoint
class GiftCardPagerFragment : ComposeViewDaggerFragment() {

    val viewModel by viewModels<GiftCardViewModel>()

    var pairId: Long? = null

    var currencyName: String? = null

    /**
     * Created on first access and tied to viewLifecycleOwner, so it must not be touched before the
     * view exists.
     */
    private val loadingDialog by lazy {
        LoadingDialog.create(
            requireActivity(), layoutInflater, viewLifecycleOwner, true
        )
    }

    /**
     * Built once, on first use, so the bound currency name is whatever currencyName held at that
     * moment. Later selections do not update an already-created dialog.
     */
    private val showAmountNotAvailableErrorDialog by lazy {
        val binder = ShowCurrencyAmountNotAvailableDialogBinding.inflate(layoutInflater)
        binder.currencyName = currencyName
        binder.btnCancel.setOnClickListener {
            onCancelAmountNotAvailable()
        }
        binder.btnSubmit.setOnClickListener {
            onSubmitAmountNotAvailable()
        }
        // Bottom-aligned, cancelable dialog; only created while attached to an activity
        activity?.let {
            DialogWindowUtils.createDialog(
                it,
                binder.root,
                true,
                Gravity.BOTTOM
            )
        }
    }

    companion object {
        @OptIn(ExperimentalPagerApi::class)
        @Composable
        @JvmStatic
        fun GiftCardPagerScreen(fragment: GiftCardPagerFragment) {
            val pagerState = rememberPagerState()
            // Stays null until the first 2FA status load completes.
            val twoFAStatus: TwoFAStatus? by fragment.viewModel.twoFAStatus.observeAsState()
            val currencies = fragment.viewModel.currencies.observeAsState()
            val amount by fragment.viewModel.availableAmount.observeAsState()
            val availableCurrencyLoading by fragment.viewModel.availableCurrencyLoading.observeAsState(initial = false)
            // Starts with an empty SingleEvent so consumers see no gift card until the view model
            // emits one.
            val giftCardEvent = fragment.viewModel.giftCardEvent.observeAsState(initial = SingleEvent(null))
            val cardSecurityError =
                fragment.viewModel.cardSecurityError.observeAsState(initial = null)
            val cardSecurityMsg = fragment.viewModel.cardSecurityMsg.observeAsState(initial = null)
            val activeLoading = fragment.viewModel.activeLoading.observeAsState(initial = false)
            // Combines the latest observed amount and loading flag into one state for
            // GiftCardActions. It is rebuilt from those values on every recomposition.
            val availableCurrencyState = MutableStateFlow(
                AvailableCurrencyState(amount, availableCurrencyLoading)
            ).collectAsState() as MutableState<AvailableCurrencyState>
            val verificationVisible =
                fragment.viewModel.verificationVisible.observeAsState(initial = false) as MutableState<Boolean>
            val actions = GiftCardActions(
                { proId, name, message ->
                    fragment.viewModel.showCreateSuccess(proId, name, message)
                },
                availableCurrencyState,
                {
                    fragment.viewModel.loadTwoFAStatus()
                },
                { proId, cartType ->
                    fragment.viewModel.loadGiftCardPairId(proId, cartType)
                },
                {
                    fragment.viewModel.resendCode()
                },
                { proId, cartType, compId ->
                    fragment.viewModel.getActivation(
                        proId, cartType, compId
                    )
                },
                { pinCod, otp ->
                    fragment.viewModel.sendOtp(
                        pinCod, otp
                    )
                },
                verificationVisible,
                giftCardEvent as MutableState<SingleEvent<GiftCardShort?>>,
                { proId, cartType, otp, otp2 ->
                    fragment.viewModel.createGiftCard(
                        proId, cartType, otp, otp2
                    )
                },
                { selectedPairId, selectedCurrencyName ->
                    fragment.pairId = selectedPairId
                    fragment.currencyName = selectedCurrencyName
                }
            )
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The info icon opens the gift card guide in a Custom Tab; back pops this screen
                // off the nav stack.
                AppBarWithBackButton(
                    title = {
                        Text(text = fragment.getString(R.string.title_gift_cards))
                    },
                    navIcon = {
                        IconButton(
                            onClick = {
                                CustomTabsIntent.Builder().build().launchUrl(
                                    fragment.requireContext(),
                                    Uri.parse(fragment.viewModel.giftCardGuideUrl)
                                )
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Info,
                                contentDescription = null
                            )
                        }
                    },
                    onBackClick = {
                        fragment.findNavController().popBackStack()
                    }
                )
                GiftCardCategoryTabs(
                    modifier = Modifier.fillMaxWidth(),
                    pagerState = pagerState
                )
                // Shares pagerState with the tabs above, so tapping a tab and swiping move
                // together. Only page 0 has content.
                HorizontalPager(
                    count = 3,
                    state = pagerState
                ) { page ->
                    when (page) {
                        0 -> {
                            // Remembered per page so the receiver step survives recomposition;
                            // onReceiverStepChange writes into it.
                            val receiverDataGiftCard = remember { ReceiverDataGiftCard() }
                            // Both redirects pass the current destination id to navigateSafely.
                            // They fall back to an empty message when the fragment has no context.
                            GiftCardCategories(
                                actions = actions,
                                amountLoading = activeLoading,
                                otpAlertVisible = cardSecurityMsg,
                                errorText = cardSecurityError,
                                items = currencies,
                                twoFAStatus = twoFAStatus,
                                receiverDataGiftCard = receiverDataGiftCard,
                                onRequireTwoFA = {
                                    val navController = fragment.findNavController()
                                    val message = fragment.context
                                        ?.getString(R.string.message_require_to_activation_ga_for_gift_card)
                                        ?: ""
                                    navController.navigateSafely(
                                        GiftCardPagerFragmentDirections.actionGiftCardPagerToTwoFARequired(message),
                                        R.id.navigate_gift_card_pager
                                    )
                                },
                                onWithdrawSuspended = {
                                    val navController = fragment.findNavController()
                                    val message = fragment.context
                                        ?.getString(R.string.withdraw_suspend_for_gift_approved_message)
                                        ?: ""
                                    navController.navigateSafely(
                                        GiftCardPagerFragmentDirections.actionGiftCardPagerToWithdrawSuspended(message),
                                        R.id.navigate_gift_card_pager
                                    )
                                },
                                onReceiverStepChange = {
                                    receiverDataGiftCard.currentStep.value = it
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeErrors(viewModel.cardSecurityMsg)
        observeErrorEvents(
            viewModel.createGiftCardErrors,
            viewModel.availableCurrencyErrors,
            viewModel.activationErrors
        )
        viewModel.createGiftCardEvent.observeEvent(viewLifecycleOwner) {
            onCreateGiftCardEvent(it)
        }
        viewModel.reqOtpEvent.observeEvent(viewLifecycleOwner) {
            onReqOtpEvent(it)
        }
        viewModel.sendWordEvent.observeEvent(viewLifecycleOwner) {
            onSendWordEvent(it)
        }
        viewModel.availableCurrencyError.observe(viewLifecycleOwner) {
            onAvailableCurrencyError()
        }
        viewModel.activationEvent.observeEvent(viewLifecycleOwner) {
            onActivationEvent(it)
        }
    }

    /**
     * Runs on every return to this screen. A verification screen leaves SUCCESS_VERIFICATION on
     * this entry's saved state, and that triggers a 2FA status reload.
     */
    override fun onStart() {
        super.onStart()
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>("SUCCESS_VERIFICATION")
                .observe(viewLifecycleOwner) {
                    viewModel.loadTwoFAStatus()
                }
            // Cleared right after the observer is registered so the same result is not kept for
            // the next onStart.
            savedStateHandle.remove<Any?>("SUCCESS_VERIFICATION")
        }
    }

    /**
     * Errors show a dismissable alert, and verified data goes back to the view model. Any other
     * event type is ignored.
     */
    private fun onActivationEvent(event: Any) {
        when (event) {
            is ActiveGiftCardErrorState -> {
                showAlertWithIcon(
                    title = R.string.error_occured,
                    message = event.message,
                    iconRes = R.drawable.ic_fail,
                    positiveBtn = R.string.ok,
                    negativeBtn = null,
                    onPositiveBtnClick = null,
                    onNegativeBtnClick = null,
                    cancelable = true
                )
            }

            is ActiveGiftCardVerified -> {
                viewModel.onGiftCardVerified(event.data)
            }
        }
    }

    /**
     * The dialog is null if no activity was attached when it was first built; in that case nothing
     * is shown.
     */
    private fun onAvailableCurrencyError() {
        showAmountNotAvailableErrorDialog?.show()
    }

    private fun onSendWordEvent(event: Any) {
        when (event) {
            is SendWordPinState -> {
                viewModel.getSendWordPin(event.data)
            }

            is SendWordPinError -> {

            }
        }
    }

    /**
     * Any OTP request result, success or failure, only closes the loading dialog.
     */
    private fun onReqOtpEvent(event: Any) {
        loadingDialog.dismiss()
    }

    /**
     * A successful creation chains straight into fetching the send-word PIN for the created card.
     * A failure shows the message in an alert.
     */
    private fun onCreateGiftCardEvent(event: Any) {
        when (event) {
            is CreateGiftCardError -> {
                showAlertWithIcon(
                    title = R.string.error_occured,
                    message = event.message,
                    iconRes = R.drawable.ic_fail,
                    positiveBtn = R.string.ok,
                    negativeBtn = null,
                    onPositiveBtnClick = null,
                    onNegativeBtnClick = null,
                    cancelable = true
                )
            }

            is CreateGiftCardSuccess -> {
                viewModel.getSendWordPin(event.data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        composeRootView.setContent {
            MelnodexTheme {
                // Passes the fragment so the screen can reach its view model, context and nav
                // controller.
                GiftCardPagerScreen(this@GiftCardPagerFragment)
            }
        }

        return composeRootView.rootView
    }

    private fun onCancelAmountNotAvailable() {}

    private fun onSubmitAmountNotAvailable() {}
}

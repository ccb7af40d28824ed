/*
 * Draws one page of the gift card pager, chosen by page index: page 0 is the create form, page 1
 * is the receive flow, and page 2 is an embedded fragment container. Any other index draws only
 * the padded background box. Page 0 draws from the 2FA states held by this class. Page 1 observes
 * the fragment's view model, wraps the fragment in action objects, and keeps the receive flow's
 * step and inputs in remembered states that observeEvent callbacks write to. Page 2 hands a saved
 * container id to fragment.setupView.
 */
package com.melnodex.melnodex.ui.giftcard

import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import com.google.accompanist.pager.PagerScope
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import domain.GiftCardTemplate
import errors.toErrorMessage

/**
 * The State fields are read inside invoke, so any change to one of them recomposes the page that
 * reads it. The fragment supplies the view model, the context and the view used by the callbacks.
 */
internal class GiftCardPagerPage(
    private val fragment: GiftCardPagerFragment,
    private val actionsGiftCard: GiftCardActions,
    private val googleAuthConfirmation: State<TwoFAStatus?>,
    private val googleAuthConfirmationLoading: State<Boolean>,
    private val googleAuthConfirmationError: State<Throwable?>,
    private val giftCardCurrencyList: State<List<CurrencyBuyPairShort>?>,
    private val giftCardTemplateList: State<List<GiftCardTemplate>?>
) {

    @Composable
    fun invoke(pagerScope: PagerScope, currentPage: Int) {
        val modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(dimensionResource(R.dimen.margin_normal))

        Box(modifier = modifier) {
            if (currentPage == 0) {
                // Logs on every composition and recomposition of page 0, not only when the status
                // changes.
                Log.i("Nika", "GiftCardPagerScreen: ${googleAuthConfirmation.value}")
                // Create Gift Card tab
                if (!googleAuthConfirmationLoading.value) {
                    // An error wins over a loaded status, so the create form is hidden while the
                    // error is non-null, and this snackbar is shown once for each new error
                    // value.
                    if (googleAuthConfirmationError.value != null) {
                        // requireContext and requireView run inside the effect's coroutine, so
                        // they throw if the fragment has lost its context or view by the time it
                        // runs.
                        LaunchedEffect(googleAuthConfirmationError.value) {
                            UiUtils.showSnackbar(
                                fragment.requireContext(),
                                googleAuthConfirmationError.value?.toErrorMessage(fragment.requireContext())
                                    ?: "",
                                fragment.requireView(),
                                true
                            )
                        }
                    } else if (googleAuthConfirmation.value != null) {
                        Column {
                            // Null lists become empty lists, and a missing status gives false for
                            // both flags. If loading is false and both error and status are null,
                            // nothing is drawn. The last lambda shows the suspend message as an
                            // error, because OnShowMessage turns isSuccess false into isError
                            // true.
                            CreateGiftCard(
                                giftCardCurrencyList.value ?: emptyList(),
                                giftCardTemplateList.value ?: emptyList(),
                                actionsGiftCard,
                                googleAuthConfirmation.value?.isGoogleAuthEnabled ?: false,
                                googleAuthConfirmation.value?.isApproved ?: false,
                                OnNavigateToGaKey(fragment),
                                { OnShowMessage(fragment)(R.string.withdraw_suspend_for_gift_approved_message, false) }
                            )
                        }
                    }
                }
            } else if (currentPage == 1) {
                // Receive Gift Card tab
                val cardSecurityStrategyLoading =
                    fragment.viewModel.cardSecurityStrategyLoading.observeAsState(false).value

                // These two are passed on as State objects rather than values, so ReceiveGiftCard
                // reads the current value itself. Each one holds false until its LiveData emits.
                val receiveCardActivationLoading =
                    fragment.viewModel.receiveCardActivationLoading.observeAsState(false)

                val receiveCardActivationSuccess =
                    fragment.viewModel.receiveCardActivationSuccess.observeAsState(false)

                // A write through this cast changes only the composed state, not the LiveData, and
                // the next emission overwrites it.
                val hasActiveWithWordError =
                    fragment.viewModel.hasActiveWithWordError.observeAsState(false) as MutableState<Boolean>

                // Rebuilt on every recomposition; each wrapper holds only the fragment and works
                // through its view model.
                val viewActions = ReceiveGiftCardActions(
                    checkStrategy = FetchCardSecurityStrategy(fragment),
                    isStrategyLoading = cardSecurityStrategyLoading,
                    checkPinCode = ActivateCardWithPin(fragment),
                    checkOtp = ActivateCardWithOtp(fragment),
                    activateWithWords = SendWordActiveWithWords(fragment),
                    isSubmitting = receiveCardActivationLoading,
                    activationSuccess = receiveCardActivationSuccess,
                    activateRequested = hasActiveWithWordError,
                    wordsProcessor = ToggleLoading(fragment),
                    timerEndEvent = ShowUiMessage(fragment),
                    resetAction = ResetReceiveCardState(fragment)
                )

                // The remembered states live while page 1 stays in composition and start again
                // from CHECK_STRATEGY with null inputs when it re-enters. This wrapper is
                // recreated on each recomposition but always wraps the same state objects, while
                // the timer values come straight from the view model.
                val receiverDataGiftCard = ReceiverDataGiftCard(
                    cardNumber = remember { mutableStateOf(null) },
                    step = remember { mutableStateOf(ReceiverGiftCardStep.CHECK_STRATEGY) },
                    pinCode = remember { mutableStateOf(null) },
                    phoneNumber = remember { mutableStateOf(null) },
                    stepInfo = remember { mutableStateOf(null) },
                    remainingTime = fragment.viewModel.remainingTime,
                    isTimerEnded = fragment.viewModel.remainingTimeEnded
                )

                // Both observeEvent calls are tied to the fragment's view lifecycle owner; they run
                // once when this tab enters composition, and their observers go when it leaves, so
                // only the ones that write the states above take the events.
                // The strategy's step opens (a phone card asks for its code first), and each answer of
                // the words gives the next step's choices.
                val owner = fragment.viewLifecycleOwner
                // Keyed on the owner, so it re-runs only if the view lifecycle owner changes. Its
                // callbacks capture the first composition's wrapper, which still works because
                // every later wrapper shares the same remembered states.
                DisposableEffect(owner) {
                    fragment.viewModel.receiveCardSecurityState.observeEvent(
                        owner
                    ) { step ->
                        receiverDataGiftCard.step.value = step
                        // With a null card number the step still changes to ACTIVE_WITH_PHONE, but
                        // no code request is made.
                        if (step == ReceiverGiftCardStep.ACTIVE_WITH_PHONE) {
                            receiverDataGiftCard.cardNumber.value?.let { OtpActiveWithPhone(fragment)(it) }
                        }
                    }

                    fragment.viewModel.sendWordActiveWithWordsSuccess.observeEvent(
                        owner
                    ) { receiverDataGiftCard.stepInfo.value = it }
                    // removeObservers(owner) removes every observer registered with this owner on
                    // these two LiveData, including any added elsewhere with the same owner.
                    onDispose {
                        fragment.viewModel.receiveCardSecurityState.removeObservers(owner)
                        fragment.viewModel.sendWordActiveWithWordsSuccess.removeObservers(owner)
                    }
                }

                ReceiveGiftCard(
                    receiverDataGiftCard = receiverDataGiftCard,
                    receiveGiftCardActions = viewActions
                )
            } else if (currentPage == 2) {
                // Third tab hosts a classic view inside the pager
                val containerId = rememberSaveable { mutableStateOf(View.generateViewId()) }
                // rememberSaveable keeps the generated id and the flag through configuration
                // changes and state restoration, so the container is recreated with the same id.
                // The flag is passed to setupView as a MutableState.
                val initialized = rememberSaveable { mutableStateOf(false) }
                // factory runs once for each new view and assigns the id. update runs after
                // creation and again only when state it reads changes.
                AndroidView(
                    factory = { context ->
                        FragmentContainerView(context).apply { id = containerId.value }
                    },
                    update = { fragment.setupView(it, initialized) }
                )
            }
        }
    }
}

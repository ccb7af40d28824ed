/*
 * Runs the rial withdrawal form: the screen sends RialWithdrawEvent values into onEvent, and every
 * field the form shows lives in one MutableStateFlow, which the handlers update with copy. At
 * creation it loads the user's bank cards and promotion status. Selecting a wallet loads its
 * networks and balance and picks the first network, which in turn loads the withdrawal tips.
 * Continue checks the amount before the confirm dialog opens, and ConfirmWithdraw either submits
 * at once or asks the screen to authenticate first. submitWithdraw reports its progress and result
 * through the inherited UiState and the form flow.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import promotion.PromotionStatusUseCase
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.data.GetResult
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.dorravo.analytics.MetrixAnalytics
import javax.inject.Inject
import com.melnodex.melnodex.ui.utils.UiUtils
import withdrawstate.RialWithdrawDataState
import withdrawstate.RialWithdrawEvent
import config.AppConfig
import common.Event
import java.math.BigDecimal
import wallet.GetSummaryWalletItemUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import withdraw.GetWithdrawNetworksUseCase
import withdraw.GetWithdrawTipsUseCase
import withdraw.SubmitWithdrawWithoutSmsUseCase
import validation.AmountError
import state.UiState
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import bankcard.GetBankCardsUseCase
import resource.Resource

/**
 * Results reach the screen through two channels: form fields through rialWithdrawSate, and request
 * progress (loading, data, error) through the UiState set with setState.
 */
@HiltViewModel
class RialWithdrawViewModel @Inject constructor(
    private val getBankCardsUseCase: GetBankCardsUseCase,
    private val getWithdrawNetworksUseCase: GetWithdrawNetworksUseCase,
    private val getWithdrawTipsUseCase: GetWithdrawTipsUseCase,
    private val getSummaryWalletItemUseCase: GetSummaryWalletItemUseCase,
    private val getPromotionStatusUseCase: PromotionStatusUseCase,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys,
    private val submitWithdrawWithoutSmsUseCase: SubmitWithdrawWithoutSmsUseCase,
) : MviViewModel<UiState<RialWithdrawDataState>, RialWithdrawEvent>() {

    /**
     * Starts the two loads needed before any user action; the promotion collector only touches
     * isKycVerified, and only on a Success with non-null data.
     */
    init {
        getBankCards()

        launchCoroutine {
            getPromotionStatusUseCase(Unit).collect { resource ->
                if (resource is GetResult.Success) {
                    val status = resource.data
                    if (status != null) {
                        _rialWithdrawDataState.update { currentState ->
                            currentState.copy(isKycVerified = status.isApproved())
                        }
                    }
                }
            }
        }
    }

    /** The user's bank accounts that a rial withdrawal can go to (again after one is added). */
    fun getBankCards() {
        // A Success with null data replaces the list with an empty one, while non-Success results
        // leave the current list in place.
        launchCoroutine {
            collectSafely(getBankCardsUseCase()) {
                if (it is Resource.Success) {
                    val cards = it.data ?: emptyList()
                    _rialWithdrawDataState.update { currentState ->
                        // Keep only cards of kind 2, 3 or 4 whose status is 1
                        val filtered = cards.filter { card ->
                            (card.kind == 2 || card.kind == 3 || card.kind == 4) &&
                                card.status == 1
                        }
                        currentState.copy(bankCards = filtered)
                    }
                }
            }
        }
    }

    /**
     * The single source of the form's fields; every handler below reads and updates it, and the
     * screen only sees the read-only view.
     */
    private val _rialWithdrawDataState = MutableStateFlow(RialWithdrawDataState())
    val rialWithdrawSate = _rialWithdrawDataState.asStateFlow()

    /**
     * Written only by the Continue check, one value per failing check.
     */
    private val _amountError = MutableLiveData<AmountError>()
    val amountError: LiveData<AmountError> = _amountError

    /**
     * Wrapped in Event so that one authentication request is handled once rather than again
     * whenever the observer reattaches.
     */
    private val _onAuthenticationNeededEvent = MutableLiveData<Event<Unit>>()
    val onAuthenticationNeededEvent: LiveData<Event<Unit>> = _onAuthenticationNeededEvent

    override fun onEvent(eventType: RialWithdrawEvent) {
        when (eventType) {
            is RialWithdrawEvent.WalletSelected -> {
                // networkId is stored first because both coroutines below read it back from the
                // state instead of from the event.
                _rialWithdrawDataState.update { it.copy(networkId = eventType.walletId) }

                launchCoroutine {
                    collectSafely(
                        getWithdrawNetworksUseCase(_rialWithdrawDataState.value.networkId.toInt())
                    ) {
                        if (it is Resource.Success) {
                            _rialWithdrawDataState.update { state ->
                                state.copy(networks = it.data ?: emptyList())
                            }
                            // Picking the first network goes through onEvent, so it also loads
                            // that network's tips; an empty list leaves selectedNetwork as it was.
                            if (_rialWithdrawDataState.value.networks.isNotEmpty()) {
                                onEvent(
                                    RialWithdrawEvent.NetworkSelected(
                                        _rialWithdrawDataState.value.networks[0]
                                    )
                                )
                            }
                        }
                    }
                }

                // A Success with null data sets the balance to zero, so any positive amount then
                // fails Continue as InsufficientBalance.
                launchCoroutine {
                    collectSafely(
                        getSummaryWalletItemUseCase(_rialWithdrawDataState.value.networkId)
                    ) {
                        if (it is Resource.Success) {
                            _rialWithdrawDataState.update { state ->
                                state.copy(balance = it.data?.balance ?: BigDecimal.valueOf(0))
                            }
                        }
                    }
                }
            }

            is RialWithdrawEvent.NetworkSelected -> {
                _rialWithdrawDataState.update { it.copy(selectedNetwork = eventType.network) }

                launchCoroutine {
                    collectSafely(
                        getWithdrawTipsUseCase(
                            GetWithdrawTipsUseCase.Params(
                                _rialWithdrawDataState.value.networkId.toInt(),
                                _rialWithdrawDataState.value.selectedNetwork?.id ?: -1
                            )
                        )
                    ) {
                        if (it is Resource.Success) {
                            _rialWithdrawDataState.update { state ->
                                state.copy(withdrawTips = it.data ?: emptyList())
                            }
                        }
                    }
                }
            }

            is RialWithdrawEvent.AddressChanged -> {
                _rialWithdrawDataState.update { it.copy(address = eventType.address) }
            }

            is RialWithdrawEvent.Continue -> {
                // The stored amount must be a plain number string, as AmountChanged leaves it
                // after removing separators; BigDecimal of a blank or non-numeric string throws.
                val amount = BigDecimal(_rialWithdrawDataState.value.amount)
                val balance = _rialWithdrawDataState.value.balance
                // Both minimums fall back to zero when no network is selected, so only the balance
                // check can fail then.
                val minAmount = _rialWithdrawDataState.value.selectedNetwork?.minAmount ?: 0.0
                val minWithdrawAmount = _rialWithdrawDataState.value.selectedNetwork?.minWithdrawAmount
                    ?: BigDecimal.valueOf(0)

                // Checks run in order and only the first failure is reported; with balance 500 and
                // minAmount 1000, an amount of 600 yields InsufficientBalance and an amount of 300
                // yields BelowMinimum(1000). An amount that passes every check opens the confirm
                // dialog.
                when {
                    amount > balance -> {
                        _amountError.value = AmountError.InsufficientBalance(balance)
                    }
                    // minAmount goes through toString so BigDecimal gets the decimal text, e.g.
                    // 0.1 compares as exactly 0.1 rather than its binary double expansion.
                    amount < BigDecimal(minAmount.toString()) -> {
                        _amountError.setValue(
                            AmountError.BelowMinimum(
                                BigDecimal(minAmount.toString())
                            )
                        )
                    }
                    // The second minimum is checked only after minAmount passed, so the error
                    // names whichever limit the amount fell below first.
                    amount < minWithdrawAmount -> {
                        _amountError.setValue(
                            AmountError.BelowMinimum(
                                minWithdrawAmount
                            )
                        )
                    }
                    else -> onEvent(RialWithdrawEvent.ShowConfirm)
                }
            }

            is RialWithdrawEvent.AmountChanged -> {
                // Strip Latin and Arabic thousands separators
                val formatedAmount = eventType.amount
                    .replace(",", "")
                    .replace("٬", "")
                // For example "1,250,000" or "1٬250٬000" is stored as "1250000".
                _rialWithdrawDataState.update {
                    it.copy(amount = formatedAmount)
                }
            }

            is RialWithdrawEvent.ConfirmWithdraw -> {
                val currentContext = eventType.context
                // The dialog is closed before branching, so it closes both when the request is
                // sent and when authentication is requested.
                onEvent(RialWithdrawEvent.HideConfirm)

                // Either guard is enough; in that case no request is sent here, and the event only
                // tells the screen to authenticate.
                val authRequired = isFingerAuthRequired || isPinAuthRequired
                if (!authRequired) {
                    submitWithdraw(currentContext)
                } else {
                    _onAuthenticationNeededEvent.value = Event(Unit)
                }
            }

            is RialWithdrawEvent.ShowConfirm -> {
                _rialWithdrawDataState.update { it.copy(isConfirmShown = true) }
            }

            is RialWithdrawEvent.HideConfirm -> {
                _rialWithdrawDataState.update { it.copy(isConfirmShown = false) }
            }
        }
    }

    /** Sends the withdrawal as the form holds it (after the PIN or fingerprint, when one guards it). */
    fun submitWithdraw(currentContext: Context) {
        launchCoroutine {
            // One snapshot feeds every request field, so edits made while the coroutine starts
            // cannot mix two versions of the form.
            val stateSnapshot = _rialWithdrawDataState.value
            // When AppConfig.isTomanActive() is true the entered amount is multiplied by 10, e.g.
            // 150000 is sent as 1500000.
            val amountValue = if (AppConfig.isTomanActive()) {
                BigDecimal(stateSnapshot.amount).multiply(BigDecimal(10))
            } else {
                BigDecimal(stateSnapshot.amount)
            }
            collectSafely(
                submitWithdrawWithoutSmsUseCase(
                    SubmitWithdrawWithoutSmsUseCase.Params(
                        stateSnapshot.networkId,
                        amountValue,
                        stateSnapshot.address,
                        stateSnapshot.selectedNetwork?.id ?: 0
                    )
                )
            ) {
                if (it is Resource.Success) {
                    val data = it.data
                    // The analytics event slug depends on whether UiUtils.isDirectBuild reports
                    // this build as direct.
                    if (UiUtils.isDirectBuild(currentContext)) {
                        MetrixAnalytics.newEvent(MetrixEvents.RIAL_WITHDRAW.slug, null)
                    } else {
                        MetrixAnalytics.newEvent(MetrixEvents.GP_RIAL_WITHDRAW.slug, null)
                    }
                    // The message is shown on every Success, including one that carries no data.
                    MainApplication.instance.showMessage(
                        currentContext.getString(R.string.Direct_Withdraw),
                        null
                    )

                    // The data state is reset to a fresh default, while the form flow keeps its
                    // fields and only gains the authentication fields.
                    if (data != null) {
                        // The Data state carries a fresh default data state. The
                        // form flow below keeps its fields and only gains the auth
                        // fields.
                        setState(
                            UiState.Data(RialWithdrawDataState())
                        )
                        // remainingSeconds falls back to 120 when the response has no verification
                        // status or no seconds in it.
                        _rialWithdrawDataState.update { currentState ->
                            currentState.copy(
                                isAuthRequired = data.isAuthRequired,
                                authId = data.authId,
                                remainingSeconds = data.verificationStatus?.remainingSeconds
                                    ?: 120,
                            )
                        }
                    }
                } else if (it is Resource.Error) {
                    // An Error without a throwable leaves the UiState as it was.
                    it.throwable?.let { throwable ->
                        setState(
                            UiState.Error(throwable)
                        )
                    }
                } else if (it is Resource.Loading) {
                    // Loading is reported through the same UiState that the Success and Error
                    // branches replace.
                    setState(UiState.Loading())
                }
            }
        }
    }

    /**
     * Both guards are getters, so they read the preferences anew on each confirm and a changed
     * setting applies to the next withdrawal.
     */
    val isFingerAuthRequired get() =
        appPrefManager.shouldAuthenticateForFinger(protectedActionKeys.withdrawKey)

    val isPinAuthRequired get() =
        appPrefManager.shouldAuthenticateForPin(protectedActionKeys.withdrawKey)
}

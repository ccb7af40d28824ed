/*
 * Drives a rial deposit screen by merging the results of several use cases into one
 * RialDepositState flow. Construction starts loads of bank cards, promotion status, the user's
 * payment ids and personal info, each in its own coroutine. The UI then sends RialDepositAction
 * values to handleEvent, which either updates the state directly or launches use-case calls whose
 * results are written back, sometimes by calling handleEvent again. Request progress and errors go
 * separately through setState as UiState values. Selecting a currency chains into loading its
 * networks, picking the first one and loading its tips.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit

import bankcard.GetBankCardsUseCase
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import deposit.AddPaymentIdUseCase
import deposit.GetDepositNetworkUseCase
import deposit.GetDepositTipsUseCase
import deposit.GetRialDepositPaymentUrlUseCase
import deposit.GetUserPaymentIdListUseCase
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import profile.GetPersonalInfoUseCase
import promotion.PromotionStatusUseCase
import resource.Resource
import rialdepositui.RialDepositAction
import rialdepositui.RialDepositState
import strings.StringHelper
import state.UiState
import com.melnodex.data.GetResult

@HiltViewModel
class RialDepositViewModel @Inject constructor(
    private val getBankCardsUseCase: GetBankCardsUseCase,
    private val getDepositNetworkUseCase: GetDepositNetworkUseCase,
    private val getDepositTipsUseCase: GetDepositTipsUseCase,
    private val getPromotionStatusUseCase: PromotionStatusUseCase,
    private val getRialDepositPaymentUrlUseCase: GetRialDepositPaymentUrlUseCase,
    private val getUserPaymentIdListUseCase: GetUserPaymentIdListUseCase,
    private val getPersonalInfoUseCase: GetPersonalInfoUseCase,
    private val addPaymentIdUseCase: AddPaymentIdUseCase
) : MviViewModel<UiState<RialDepositState>, RialDepositAction>() {

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this field stands
     * before the init block: the coroutines it launches may update it before they first suspend.
     */
    private val _rialDepositDataState = MutableStateFlow(RialDepositState())
    /**
     * Read-only view of the data state for the UI; only this class writes to the backing flow.
     */
    val rialDepositState: StateFlow<RialDepositState> = _rialDepositDataState.asStateFlow()

    init {
        // Each load below runs in its own coroutine, so they finish in no fixed order; each one
        // changes only its own fields of the state through update.
        getBankCards()

        launchCoroutine {
            getPromotionStatusUseCase(Unit).collect { resource ->
                if (resource is GetResult.Success) {
                    // A success that carries null data is skipped, so kycApproved keeps its
                    // default value.
                    val kycStatus = resource.data ?: return@collect
                    _rialDepositDataState.update { state ->
                        state.copy(kycApproved = kycStatus.isApproved())
                    }
                }
            }
        }

        getPaymentIds()

        launchCoroutine {
            // Only a Success result is written; loading and error results from this source change
            // nothing.
            collectSafely(getPersonalInfoUseCase.execute()) {
                if (it is Resource.Success) {
                    _rialDepositDataState.update { state ->
                        state.copy(personalInfo = it.data)
                    }
                }
            }
        }
    }

    /** The user's approved deposit cards (again after one is added). */
    fun getBankCards() {
        launchCoroutine {
            collectSafely(getBankCardsUseCase.invoke()) {
                if (it is Resource.Success)
                    _rialDepositDataState.update { state ->
                        // Only cards of type 1 or 3 whose status is 1 are offered for deposit
                        state.copy(
                            bankCards = it.data.orEmpty()
                                .filter { it.type == 1 || it.type == 3 }
                                .filter { it.status == 1 }
                        )
                    }
            }
        }
    }

    /**
     * Also called after Confirm adds a payment id, so the list that hasIbanCard checks includes
     * the new entry.
     */
    private fun getPaymentIds() {
        launchCoroutine {
            collectSafely(getUserPaymentIdListUseCase()) { result ->
                if (result is Resource.Success) {
                    _rialDepositDataState.update { state ->
                        state.copy(userPaymentIds = result.data.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Single entry point for UI actions; some branches call it again themselves to store results
     * such as the payment URL or the new payment id.
     */
    fun handleEvent(eventType: RialDepositAction) {
        when (eventType) {
            is RialDepositAction.SelectCardNumber -> {
                _rialDepositDataState.update { state ->
                    state.copy(bankCardKey = eventType.value)
                }
            }
            is RialDepositAction.ChangeAmount -> {
                _rialDepositDataState.update { state ->
                    // Strip both ASCII and Arabic thousands separators
                    val amount =
                        eventType.value.replace(",", "").replace("\u066c", "")
                    // For example, the text "1,500,000" is stored as "1500000"; nothing else is
                    // checked here, and the text is only parsed when a payment URL is requested.
                    state.copy(amount = amount)
                }
            }
            is RialDepositAction.SetCurrencyId -> {
                _rialDepositDataState.update { state ->
                    state.copy(currencyId = eventType.value)
                }

                launchCoroutine {
                    // The currency id is read back after the update above and stored as text, so
                    // it is converted to Int for the network request.
                    val currencyId = _rialDepositDataState.value.currencyId
                    collectSafely(getDepositNetworkUseCase(currencyId.toInt())) { networks ->
                        if (networks is Resource.Success) {
                            _rialDepositDataState.update { state ->
                                state.copy(depositNetworks = networks.data.orEmpty())
                            }
                            if (_rialDepositDataState.value.depositNetworks.isNotEmpty()) {
                                // Choosing the first network goes through the SetNetwork branch,
                                // which also loads the deposit tips for that network.
                                handleEvent(RialDepositAction.SetNetwork(_rialDepositDataState.value.depositNetworks[0]))
                            }
                        } else if (networks is Resource.Error) {
                            networks.error?.let {
                                // An Error result without a throwable leaves the UI state
                                // unchanged.
                                setState(UiState.Error(it))
                            }
                        }
                    }
                }
            }
            is RialDepositAction.SetNetwork -> {
                _rialDepositDataState.update { state ->
                    state.copy(selectedNetwork = eventType.value)
                }

                launchCoroutine {
                    val currencyId = _rialDepositDataState.value.currencyId
                    // Falls back to -1 when no network is selected.
                    val networkId = _rialDepositDataState.value.selectedNetwork?.id ?: -1
                    collectSafely(
                        getDepositTipsUseCase.invoke(
                            GetDepositTipsUseCase.Params(
                                currencyId = currencyId.toInt(), networkId = networkId
                            )
                        )
                    ) {
                        if (it is Resource.Success) {
                            _rialDepositDataState.update { state ->
                                state.copy(depositTips = it.data.orEmpty())
                            }
                        }
                    }
                }
            }
            is RialDepositAction.GetRialDepositPaymentUrl -> {
                launchCoroutine {
                    // The amount text has already had its separators removed; the BigDecimal
                    // constructor throws NumberFormatException on empty or non-numeric text.
                    val amount = BigDecimal(_rialDepositDataState.value.amount)
                    val selectedCardKey = _rialDepositDataState.value.bankCardKey
                    // An empty key means no card is chosen, so bankCardId is sent as null. A key
                    // that matches none of the filtered cards makes first throw
                    // NoSuchElementException.
                    val bankCardId = if (selectedCardKey.isEmpty()) null
                    else _rialDepositDataState.value.bankCards.first { it.key == selectedCardKey }.id

                    collectSafely(
                        getRialDepositPaymentUrlUseCase.invoke(
                            GetRialDepositPaymentUrlUseCase.Params(
                                amount = amount, bankCardId = bankCardId
                            )
                        )
                    ) { result ->
                        when (result) {
                            is Resource.Success -> {
                                // The URL goes into the data state through UpdatePaymentUrl, and
                                // the UI state then returns to Idle.
                                result.data?.let { handleEvent(RialDepositAction.UpdatePaymentUrl(it)) }
                                setState(UiState.Idle)
                            }
                            is Resource.Error -> {
                                result.error?.let { setState(UiState.Error(it)) }
                            }
                            is Resource.Loading -> {
                                // The Loading state carries a new default RialDepositState, not
                                // the current data.
                                setState(UiState.Loading(RialDepositState()))
                            }
                        }
                    }
                }
            }

            is RialDepositAction.UpdatePaymentId -> {
                val key = eventType.value
                _rialDepositDataState.update { state ->
                    val card = if (key.isEmpty()) null else state.bankCards.first { it.key == key }
                    state.copy(selectedBankCard = card)
                }
            }

            is RialDepositAction.Confirm -> {
                launchCoroutine {
                    val card = _rialDepositDataState.value.selectedBankCard
                    // The title joins the first name and last name with a space; any missing part
                    // is replaced by an empty string.
                    val title = StringHelper.join(
                        _rialDepositDataState.value.personalInfo?.firstName ?: "",
                        " ",
                        (_rialDepositDataState.value.personalInfo?.lastName ?: "")
                    )
                    val description =
                        _rialDepositDataState.value.personalInfo?.nationalCode ?: ""
                    val iban = card?.iban ?: ""
                    val key = card?.key ?: ""

                    // All values are read before the checks. With no card selected, a validation
                    // message is set and no request is made.
                    if (card == null) {
                        handleEvent(RialDepositAction.UpdateValidationError(R.string.title_select_card_for_jibit))
                        return@launchCoroutine
                    }

                    // This blocks a second payment id for an IBAN the user already has one for;
                    // the comparison adds the "IR" prefix inside hasIbanCard.
                    if (hasIbanCard(iban)) {
                        handleEvent(RialDepositAction.UpdateValidationError(R.string.msg_jibit_process_uncomplete))
                        return@launchCoroutine
                    }
                    // The card's IBAN is sent in the cardNumber field, and the card key goes with
                    // it.
                    collectSafely(
                        addPaymentIdUseCase(
                            AddPaymentIdUseCase.Params(
                                title = title,
                                cardNumber = iban,
                                description = description,
                                bankCardKey = key
                            )
                        )
                    ) {
                        if (it is Resource.Success) {
                            it.data?.let { id -> handleEvent(RialDepositAction.UpdatePaymentIdUrl(id)) }
                            setState(UiState.Idle)
                            // Refreshing the list means a later Confirm with the same card fails
                            // the hasIbanCard check.
                            getPaymentIds()
                        } else if (it is Resource.Error) {
                            it.error?.let { throwable -> setState(UiState.Error(throwable)) }
                        } else if (it is Resource.Loading) {
                            setState(UiState.Loading(RialDepositState()))
                        }
                    }
                }
            }

            is RialDepositAction.UpdateValidationError -> {
                // messageResId holds a string resource id, such as the ones Confirm sets when its
                // checks fail.
                _rialDepositDataState.update { state ->
                    state.copy(messageResId = eventType.value)
                }
            }

            is RialDepositAction.UpdatePaymentUrl -> {
                _rialDepositDataState.update { state ->
                    state.copy(paymentUrl = eventType.value)
                }
            }

            is RialDepositAction.UpdatePaymentIdUrl -> {
                _rialDepositDataState.update { state ->
                    state.copy(newPaymentId = eventType.value)
                }
            }
        }
    }

    // True when a payment id already exists for the given IBAN
    private fun hasIbanCard(iban: String?): Boolean {
        // A linear scan of the loaded payment ids. It returns false until getPaymentIds has
        // delivered a successful result, because the list starts with its default value.
        return _rialDepositDataState.value.userPaymentIds.firstOrNull {
            // For example, a card IBAN of "123" matches a stored payment id whose iban is "IR123".
            it.iban == "IR$iban"
        } != null
    }
}

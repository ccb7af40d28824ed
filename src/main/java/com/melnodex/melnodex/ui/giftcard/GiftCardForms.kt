package com.melnodex.melnodex.ui.giftcard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import common.Event
import domain.CreateGiftCardSuccess
import domain.SendWordResult
import java.math.BigDecimal

/** What the sender has chosen so far on the create steps (1 design, 2 amount, 3 security, 4 issue, 5 send). */
class GiftCardFormState(
    val step: MutableState<Int> = mutableStateOf(1),
    val selectedTemplate: MutableState<Any?> = mutableStateOf(null),
    val currencySelected: MutableState<CurrencyBuyPairShort?> = mutableStateOf(null),
    val amountText: MutableState<String> = mutableStateOf(""),
    val amount: MutableState<BigDecimal> = mutableStateOf(BigDecimal.ZERO),
    val securityType: MutableState<GiftCardSecurityType> = mutableStateOf(GiftCardSecurityType.PIN),
    val phoneNumber: MutableState<String?> = mutableStateOf(null),
    val issueType: MutableState<GiftCardIssueType> = mutableStateOf(GiftCardIssueType.VIRTUAL),
    val message: MutableState<String?> = mutableStateOf(null),
    val addressDialogVisible: MutableState<Boolean> = mutableStateOf(false),
    val receiverData: MutableState<GiftCardAddress?> = mutableStateOf(null),
    val gaCode: MutableState<String?> = mutableStateOf(null),
    val isCodeTouched: MutableState<Boolean> = mutableStateOf(false),
)

/** A step of the create indicator: its number and title, and whether the sender has reached it. */
class GiftCardStep(val status: Int, val title: String, var isSelectable: Boolean)

/** What the create steps call back to and read from the screen. */
class GiftCardActions(
    /** The balance of the chosen coin, and whether it is loading. */
    val available: State<BigDecimal?>,
    val availableLoading: State<Boolean>,
    val onAvailableRequested: (Long) -> Unit,
    val isSubmitting: State<Boolean>,
    val createGiftCardResult: State<Event<CreateGiftCardSuccess?>?>,
    val onSubmit: (String, Long, String, String, BigDecimal, String?, String?, String?, GiftCardAddress?) -> Unit,
    val onReset: () -> Unit,
    val copyText: (String, String) -> Unit,
    val showMessage: (Int, Boolean) -> Unit,
)

/** The receive steps' state: the card's number, its step, the secret typed and the words' step. */
class ReceiverDataGiftCard(
    val cardNumber: MutableState<String?>,
    val step: MutableState<ReceiverGiftCardStep>,
    val pinCode: MutableState<String?>,
    val phoneNumber: MutableState<String?>,
    val stepInfo: MutableState<SendWordResult?>,
    val remainingTime: LiveData<String>,
    val isTimerEnded: LiveData<Event<Boolean>>,
)

/** What the receive steps call back to and read from the screen. */
class ReceiveGiftCardActions(
    val checkStrategy: (String) -> Unit,
    val isStrategyLoading: Boolean,
    val checkPinCode: (String, String) -> Unit,
    val checkOtp: (String, String) -> Unit,
    val activateWithWords: (String, String?) -> Unit,
    val isSubmitting: State<Boolean>,
    val activationSuccess: State<Boolean>,
    val activateRequested: MutableState<Boolean>,
    val wordsProcessor: (Boolean) -> Unit,
    val timerEndEvent: (Int, Boolean) -> Unit,
    val resetAction: () -> Unit,
)

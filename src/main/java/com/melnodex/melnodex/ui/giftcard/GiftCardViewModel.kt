/*
 * Holds the state behind creating and receiving gift cards and exposes it as LiveData. Reference
 * lists and the 2FA status come from repository flows held in DataSource objects. Security lookups
 * and PIN or OTP activation go through SubmissionLiveData wrappers. Balance, phone-code, word and
 * creation requests run as small job classes whose collectors write straight into this class's
 * mutable fields. The receive flow first fetches the card's security strategy, which picks the
 * next step, then activates the card, with one shared countdown timer, and the reset methods clear
 * each flow before reuse.
 */
package com.melnodex.melnodex.ui.giftcard

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import formatting.TimeFormatter
import common.DataSource
import common.Event
import java.math.BigDecimal
import repository.GiftCardRepository
import wallet.WalletRepository
import domain.CreateGiftCardSuccess
import domain.GiftCardTemplate
import domain.SendWordResult
import auth.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class GiftCardViewModel @Inject constructor(
    internal val giftCardRepo: GiftCardRepository,
    internal val walletRepo: WalletRepository,
    private val authRepo: AuthRepository,
    private val prefs: AppPreferenceManager,
) : ViewModel() {
    val giftCardHelpUrl = "https://exchange.example/giftcard/help"

    /**
     * This is built during construction, so the currency request starts once the LiveData is
     * observed. It is tied to viewModelScope's context and stops when the ViewModel is cleared.
     */
    private val giftCardCurrencyData =
        DataSource<List<CurrencyBuyPairShort>>().apply { setSource(giftCardRepo.getGiftCardCurrencies().asLiveData(viewModelScope.coroutineContext)) }
    val giftCardCurrency = giftCardCurrencyData.data

    private val giftCardTemplatesData =
        DataSource<List<GiftCardTemplate>>().apply { setSource(giftCardRepo.getGiftCardTemplates().asLiveData(viewModelScope.coroutineContext)) }
    val giftCardTemplates = giftCardTemplatesData.data

    /**
     * Written by GetAvailableCurrencyCollector and cleared to null by resetCreateGiftCardState.
     */
    val availableCurrency = MutableLiveData<BigDecimal?>()
    val availableCurrencyError = MutableLiveData<Throwable?>()
    val availableCurrencyLoading = MutableLiveData(false)

    private var twoFAStatusData = DataSource<TwoFAStatus>()
    val isGettingTwoFAStatus = twoFAStatusData.loading
    val onSuccessTwoFAStatus = twoFAStatusData.data
    val onTwoFAStatusError = twoFAStatusData.error

    /**
     * Its submitted event carries the strategy name that init turns into the next receive step.
     */
    private val cardSecurityStrategyData = SubmissionLiveData<String>()
    val cardSecurityStrategyLoading = cardSecurityStrategyData.isSubmitting
    val cardSecurityStrategyError = cardSecurityStrategyData.errorEvent
    val receiveCardSecurityState = MediatorLiveData<Event<ReceiverGiftCardStep>>()

    /**
     * Carries the outcome of activateCardWithOtp, and its loading and submitted events feed the
     * shared activation flags in init.
     */
    private val sendOtpActiveWithPhoneData = SubmissionLiveData<Boolean>()
    val sendOtpActiveWithPhoneError = sendOtpActiveWithPhoneData.errorEvent

    private val sendPinActiveWithPinData = SubmissionLiveData<Boolean>()
    val sendPinActiveWithPinSuccess = sendPinActiveWithPinData.submittedEvent
    val sendPinActiveWithPinError = sendPinActiveWithPinData.errorEvent

    /**
     * This merged state is fed by the PIN and OTP submission sources and is also written directly
     * by the phone-code and word collectors, so whichever reports last decides its value.
     */
    val receiveCardActivationLoading = MediatorLiveData<Boolean>()
    val receiveCardActivationSuccess = MediatorLiveData<Boolean>()


    val createGiftCardSuccess = MutableLiveData<Event<CreateGiftCardSuccess?>>()
    val createGiftCardError = MutableLiveData<Event<Throwable?>>()
    val createGiftCardLoading = MutableLiveData(false)

    /**
     * Holds errors from requesting the phone code, set by GetOtpActiveWithPhoneCollector;
     * sendOtpActiveWithPhoneError instead reports failures of activateCardWithOtp.
     */
    val reqOtpActiveWithPhoneError = MutableLiveData<Event<Throwable?>>()
    val sendWordActiveWithWordsSuccess = MutableLiveData<Event<SendWordResult?>>()
    val sendWordActiveWithWordsError = MutableLiveData<Event<Throwable?>>()
    /**
     * Set true only by the word collector, when an error follows an already published word result;
     * resetReceiveCardState posts false.
     */
    val hasActiveWithWordError = MediatorLiveData<Boolean>()

    private var timer: CountDownTimer? = null

    private val _remainingTime = MutableLiveData(TimeFormatter.format(0))
    val remainingTime: LiveData<String>
        get() = _remainingTime

    private val _remainingTimeEnded = MutableLiveData<Event<Boolean>>()
    val remainingTimeEnded: LiveData<Event<Boolean>>
        get() = _remainingTimeEnded

    init {
        loadTwoFAStatus()
        receiveCardSecurityState.addSource(cardSecurityStrategyData.submittedEvent) { status ->
            val name = status.content
            // The strategy text is compared with the enum constant names, so "PHONE" gives
            // ACTIVE_WITH_PHONE, and a null or unrecognized name falls back to CHECK_STRATEGY.
            when (name) {
                GiftCardSecurityType.PIN.name -> {
                    receiveCardSecurityState.value = Event(ReceiverGiftCardStep.ACTIVE_WITH_PIN)
                }


                GiftCardSecurityType.PHONE.name -> {
                    receiveCardSecurityState.value =
                        Event(ReceiverGiftCardStep.ACTIVE_WITH_PHONE)
                }

                GiftCardSecurityType.WORDS.name -> {
                    // The words step starts its 240-second countdown before the step event is
                    // published.
                    startCountdown(240)
                    receiveCardSecurityState.value =
                        Event(ReceiverGiftCardStep.ACTIVE_WITH_WORDS)
                }

                else -> {
                    receiveCardSecurityState.value =
                        Event(ReceiverGiftCardStep.CHECK_STRATEGY)
                }
            }
        }

        receiveCardActivationLoading.addSource(sendPinActiveWithPinData.isSubmitting) { isLoading ->
            receiveCardActivationLoading.value = isLoading
        }

        receiveCardActivationLoading.addSource(sendOtpActiveWithPhoneData.isSubmitting) { isLoading ->
            receiveCardActivationLoading.value = isLoading
        }

        receiveCardActivationSuccess.addSource(sendPinActiveWithPinData.submittedEvent) { result ->
            receiveCardActivationSuccess.value = result.content
        }

        receiveCardActivationSuccess.addSource(sendOtpActiveWithPhoneData.submittedEvent) { result ->
            receiveCardActivationSuccess.value = result.content
        }
    }

    /**
     * The formatted time is posted and reaches observers later, but the not-ended flag is set at
     * once, so this must run on the main thread.
     */
    internal fun updateRemainingTime(time: String) {
        _remainingTime.postValue(time)
        _remainingTimeEnded.value = Event(false)
    }

    /**
     * Returns the receive flow to its starting state: activation flags are false, the countdown is
     * stopped at zero, and word results and errors are cleared. These posted values arrive after
     * finishTimer's own direct update of the ended flag.
     */
    fun resetReceiveCardState() {
        receiveCardActivationSuccess.postValue(false)
        receiveCardActivationLoading.postValue(false)
        finishTimer(0, false)
        _remainingTime.postValue(TimeFormatter.format(0))
        _remainingTimeEnded.postValue(Event(false))
        hasActiveWithWordError.postValue(false)
        sendWordActiveWithWordsError.postValue(Event(null))
        sendWordActiveWithWordsSuccess.postValue(Event(null))
    }

    /**
     * Clears the available amount, its error and every creation result, so a new create screen
     * starts empty.
     */
    fun resetCreateGiftCardState() {
        availableCurrency.postValue(null)
        availableCurrencyError.postValue(null)
        availableCurrencyLoading.postValue(false)
        createGiftCardSuccess.postValue(Event(null))
        createGiftCardLoading.postValue(false)
        createGiftCardError.postValue(Event(null))
    }

    fun activateCardWithOtp(cardNumber: String, otp: String) {
        sendOtpActiveWithPhoneData.submit(
            viewModelScope,
            giftCardRepo.activateWithOtp(cardNumber, otp)
        )
    }

    fun activateCardWithPin(cardNumber: String, pin: String) {
        sendPinActiveWithPinData.submit(
            viewModelScope,
            giftCardRepo.activateWithPin(cardNumber, pin)
        )
    }

    /**
     * For example, startCountdown(120) stops any running timer, then starts GiftCardCountDownTimer
     * with 120 and 120000 ms. A value of 0 or less only stops a running timer, and if one existed
     * it shows that value formatted.
     */
    fun startCountdown(durationInSeconds: Long) {
        if (timer != null) {
            finishTimer(durationInSeconds, false)
        }

        if (durationInSeconds <= 0) {
            return
        }

        timer = GiftCardCountDownTimer(this, durationInSeconds, durationInSeconds * 1000L).start()
    }

    /**
     * Stops the current countdown if there is one, then shows remainingTimeValue formatted and
     * sets the ended flag directly, so callers must be on the main thread.
     */
    fun finishTimer(remainingTimeValue: Long, remainingTimeEnded: Boolean) {
        timer?.cancel()
        _remainingTime.postValue(TimeFormatter.format(remainingTimeValue))
        _remainingTimeEnded.value = Event(remainingTimeEnded)
    }

    fun fetchCardSecurityStrategy(cardNumber: String) {
        cardSecurityStrategyData.submit(
            viewModelScope,
            giftCardRepo.getCardSecurityStrategy(cardNumber)
        )
    }

    /**
     * Each call launches a separate coroutine and none cancels an earlier one, so overlapping
     * requests all write into the same fields.
     */
    fun getAvailableCurrency(currencyId: Long) {
        viewModelScope.launch { GetAvailableCurrencyJob(this@GiftCardViewModel, currencyId).execute() }
    }

    fun sendGiftCard(
        currencyId: Long, amount: BigDecimal, message: String?, designName: String, issueType: String,
        securityType: String, address: GiftCardAddress?, phoneNumber: String?, gaCode: String?,
    ) {
        // A null gaCode is sent as an empty string.
        viewModelScope.launch {
            SendGiftCardJob(
                this@GiftCardViewModel, currencyId, amount, message, designName, issueType, securityType, address,
                phoneNumber, gaCode.orEmpty(),
            ).execute()
        }
    }

    fun getOtpActiveWithPhone(cardNumber: String) {
        viewModelScope.launch { GetOtpActiveWithPhoneJob(this@GiftCardViewModel, cardNumber).execute() }
    }

    fun sendWordActiveWithWords(cardNumber: String, word: String?) {
        viewModelScope.launch { SendWordActiveWithWordsJob(this@GiftCardViewModel, cardNumber, word).execute() }
    }

    override fun onCleared() {
        timer?.cancel()
    }

    /**
     * Calling this again gives the DataSource a fresh LiveData built from a new repository flow.
     */
    fun loadTwoFAStatus() {
        twoFAStatusData.setSource(
            authRepo.getTwoFAStatus().asLiveData(viewModelScope.coroutineContext)
        )
    }
}

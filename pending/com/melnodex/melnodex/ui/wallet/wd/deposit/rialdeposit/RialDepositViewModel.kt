/*
 * Backs a rial deposit screen: it keeps the entered amount and chosen card in saved state, exposes
 * card, personal-info, network, wallet and Jibit-account streams from the repositories, and runs
 * payment-URL and Jibit-ID requests. Card, personal-info and network sources are bound once at
 * construction. Wallet and Jibit-list sources are bound only when loadWalletItem or loadJibitList
 * is called. Requests report loading, success and error through SubmissionLiveData outputs. Button
 * clicks are relayed to the view as Event values.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit.rialdeposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.melnodex.utils.SubmissionLiveData

import common.CurrencyUnit
import common.Event
import common.SwitchableLiveData

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import models.CardInfo
import models.DepositDescription
import models.JibitAccount
import models.NetworkItem
import models.PersonalInfo
import models.WalletItem

import networks.NetworksRepository

import profile.ProfileRepository

import wallet.WalletRepository

class RialDepositViewModel(
    private val walletRepo: WalletRepository,
    profileRepo: ProfileRepository,
    private val networksRepo: NetworksRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Saved-state keys let these values survive process recreation; the ZERO default keeps the
     * non-null assertion in requestPaymentUrl from failing before setAmount is called.
     */
    val amount = savedStateHandle.getLiveData<BigDecimal>("amount", BigDecimal.ZERO)
    /**
     * Stays null until a card is chosen, and is passed as-is to createPaymentUrl.
     */
    val cardId = savedStateHandle.getLiveData<Long?>("cardId", null)
    val cardSheba = savedStateHandle.getLiveData<String?>("cardSheba", null)
    val cardNo = savedStateHandle.getLiveData<String?>("cardNo", null)

    /**
     * The repository flow is collected in viewModelScope's context, so collection ends when the
     * ViewModel is cleared.
     */
    private val cardsData = SwitchableLiveData<List<CardInfo>>().apply {
        val source = profileRepo.getCards()
            .asLiveData(this@RialDepositViewModel.viewModelScope.coroutineContext)
        switchTo(source)
    }
    val cards: LiveData<List<CardInfo>> = cardsData.liveData

    private val personalInfoData = SwitchableLiveData<PersonalInfo>().apply {
        val source = profileRepo.getPersonalInfo(true)
            .asLiveData(this@RialDepositViewModel.viewModelScope.coroutineContext)
        switchTo(source)
    }
    val personalInfo: LiveData<PersonalInfo> = personalInfoData.liveData

    private val networkData = SwitchableLiveData<List<NetworkItem>>().apply {
        val source = networksRepo.getNetworks(2)
            .asLiveData(this@RialDepositViewModel.viewModelScope.coroutineContext)
        switchTo(source)
    }
    val network: LiveData<List<NetworkItem>> = networkData.liveData

    private val paymentUrlCreationData = SubmissionLiveData<String>()
    val isRequestingPaymentUrl: LiveData<Boolean> =
        paymentUrlCreationData.isLoading

    val onPaymentUrlCreated: LiveData<Event<String>> =
        paymentUrlCreationData.onSuccess

    val onPaymentUrlCreationError: LiveData<Event<Throwable>> =
        paymentUrlCreationData.onError

    /**
     * Holds no source until loadJibitList runs, so jibitList has no value before then.
     */
    private val jibitListData = SwitchableLiveData<List<JibitAccount>>()
    val jibitList: LiveData<List<JibitAccount>> = jibitListData.liveData

    private val jibitCreationData = SubmissionLiveData<String>()

    val jibitCreation: LiveData<Event<String>> = jibitCreationData.onSuccess

    val jibitCreationLoading: LiveData<Boolean> = jibitCreationData.isLoading

    val jibitCreationError: LiveData<Event<Throwable>> = jibitCreationData.onError

    // Stored IBANs carry the "IR" country prefix
    fun hasJibitForSheba(sheba: String) = null != jibitList.value?.firstOrNull {
        // A sheba passed with the prefix already on is compared against "IRIR…" and never matches;
        // before the list loads, the function returns false.
        it.iban == "IR$sheba"
    }


    /**
     * Empty until loadWalletItem; each call replaces the previous source.
     */
    private val walletItemData = SwitchableLiveData<WalletItem>()

    val walletItem: LiveData<WalletItem> = walletItemData.liveData

    /**
     * Kept so that a new getDescription call cancels the older collection before it can overwrite
     * newer descriptions.
     */
    private var descriptionJob: Job? = null
    private val _depositDescriptionLiveData: MutableLiveData<List<DepositDescription>> = MutableLiveData()
    val depositDescriptionLiveData: LiveData<List<DepositDescription>> = _depositDescriptionLiveData

    private val _onAddJibitClicked: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onAddJibitClicked: LiveData<Event<Unit>> = _onAddJibitClicked

    private val _onGetJibitIdClicked: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onGetJibitIdClicked: LiveData<Event<Unit>> = _onGetJibitIdClicked

    private val _onGetJibitIdCanceledClicked: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onGetJibitIdCanceledClicked: LiveData<Event<Unit>> = _onGetJibitIdCanceledClicked

    private val _onVideoTutorialHelpClicked: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onVideoTutorialHelpClicked: LiveData<Event<Unit>> = _onVideoTutorialHelpClicked

    private val _onTutorialHelpUnderstandClicked: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onTutorialHelpUnderstandClicked: LiveData<Event<Unit>> = _onTutorialHelpUnderstandClicked

    /**
     * Each emitter uses setValue, so it must be called on the main thread.
     */
    fun emitAddJibitClicked() = _onAddJibitClicked.setValue(Event(Unit))
    fun emitGetJibitIdClicked() = _onGetJibitIdClicked.setValue(Event(Unit))
    fun emitGetJibitIdCanceledClicked() = _onGetJibitIdCanceledClicked.setValue(Event(Unit))
    fun emitVideoTutorialHelpClicked() = _onVideoTutorialHelpClicked.setValue(Event(Unit))
    fun emitTutorialHelpUnderstandClicked() = _onTutorialHelpUnderstandClicked.setValue(Event(Unit))

    /**
     * In both currency modes the amount finally sent is input × 10: with isToman false, 500 is
     * stored as 5000 and sent unchanged; with isToman true, 500 is stored and requestPaymentUrl
     * multiplies it to 5000.
     */
    fun setAmount(value: Int) {
        val multiplied =
            if (!CurrencyUnit.isToman()) {
                BigDecimal.valueOf(value.toLong()) * BigDecimal.valueOf(10L)
            } else BigDecimal.valueOf(value.toLong())

        amount.setValue(multiplied)
    }

    fun requestPaymentUrl() {
        val finalAmount =
            if (CurrencyUnit.isToman()) {
                // Throws if amount was explicitly set to null.
                amount.value!! * BigDecimal.valueOf(10L)
            } else amount.value!!

        // createPaymentUrl is called immediately with the current cardId, and its result is handed
        // to the submission helper, which runs it in viewModelScope.
        paymentUrlCreationData.launchSubmission(
            viewModelScope,
            walletRepo.createPaymentUrl(finalAmount, cardId.value)
        )
    }

    fun loadWalletItem(id: Long) {
        val source = walletRepo.getWalletItem(id)
        walletItemData.switchTo(source.asLiveData(viewModelScope.coroutineContext))
    }

    fun getDescription(currencyId: Int, networkId: Int, typeId: Int) {
        descriptionJob?.cancel(null)
        descriptionJob = viewModelScope.launch {
            // setValue below is main-thread only; items whose data is null are skipped, so the
            // last non-null list stays visible.
            withContext(Dispatchers.Main) {
                networksRepo.getDepositDescription(currencyId, networkId, typeId)
                    .collect {
                        it.data?.let(_depositDescriptionLiveData::setValue)
                    }
            }
        }


    }


    /**
     * Calls are not tracked or cancelled, so repeated taps start concurrent submissions.
     */
    fun createJibitId(userFullName: String, userIban: String, userMobile: String, userCardNumber: String) {
        viewModelScope.launch {
            jibitCreationData.submit(
                walletRepo.createJibitId(userFullName, userIban, userMobile, userCardNumber)
            )
        }
    }

    /**
     * Each call builds a fresh repository source and switches to it, which works as a refresh.
     */
    fun loadJibitList() {
        val source = walletRepo.getJibitList()
        jibitListData.switchTo(source.asLiveData(viewModelScope.coroutineContext))
    }
}

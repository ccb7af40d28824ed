/*
 * Runs a withdrawal form: it loads a wallet's item, fee, networks and saved addresses, holds the
 * entered amount, address and tag in saved state, checks them, and sends the withdrawal through
 * WalletRepository. loadWallet(id) points each DataSource at a repository flow and records id.
 * Input then flows through the amount, address and tag LiveData, whose mediator sources recompute
 * or clear the matching error. validateWithdrawal checks the form and, on success, posts a
 * confirmation event, after which submitWithdrawWithAuth or withdraw submits. loadWallet must run
 * first: validation returns early while walletItem is empty, and both submit paths dereference
 * walletItem.value and use the stored id.
 */
package com.melnodex.melnodex.ui.wallet.wd.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import promotion.PromotionStatusUseCase
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import dagger.hilt.android.lifecycle.HiltViewModel
import toggles.FeatureToggle
import toggles.isAllowed
import com.melnodex.melnodex.auth.AuthManager
import config.AppConfig
import common.DataSource
import common.Event
import java.math.BigDecimal
import javax.inject.Inject
import repository.WithdrawAddressesRepository as FavAddressRepository
import wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import validation.AmountError
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.WithdrawAddress
import com.melnodex.melnodex.models.NetworkDescription as WithdrawDescription
import com.melnodex.melnodex.models.WithdrawResult
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import networks.NetworksRepository
import com.melnodex.data.GetResult
import profile.ProfileRepository
import auth.AuthRepository

@HiltViewModel
class WithdrawViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val networksRepo: NetworksRepository,
    private val favAddressRepo: FavAddressRepository,
    private val profileRepo: ProfileRepository,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys,
    private val authManager: AuthManager,
    private val authRepo: AuthRepository,
    savedStateHandle: SavedStateHandle,
    val promotionStatusUseCase: PromotionStatusUseCase,
) : ViewModel() {
    /**
     * Filled by loadWallet; its errorLiveData also feeds the private errors field.
     */
    private val walletItemData = DataSource<WalletItem>()
    /**
     * Replaced element by element through updateNetwork; separate from networkList, which comes
     * from the repository.
     */
    var networks: MutableList<Network> = mutableListOf()
    private val networkData = DataSource<List<Network>>()
    val networkList = networkData.resource()

    val walletItem = walletItemData.liveData()
    private val favAddressesData = DataSource<List<WithdrawAddress>>()
    val addresses = favAddressesData.liveData()

    private val cardAddressesData = DataSource<List<BankCard>>()
    private val cardAddresses = cardAddressesData.liveData()

    private val withdrawalFeeData = DataSource<BigDecimal>()
    private val withdrawalFee = withdrawalFeeData.liveData()

    private val baseAuthenticationData = MutableLiveData<Boolean>()
    val isInBaseLevel: LiveData<Boolean> = baseAuthenticationData
    private val errors = walletItemData.errorLiveData()

    /**
     * These four values are kept in the SavedStateHandle under fixed keys, so they outlive process
     * recreation; amount starts at zero, address and tag at an empty string.
     */
    val amount = savedStateHandle.getLiveData("amount", BigDecimal.ZERO)
    val address = savedStateHandle.getLiveData("address", "")
    val hasTag = savedStateHandle.getLiveData("has_tag", false)
    val tag = savedStateHandle.getLiveData("tag", "")
    val feeAmount = MutableLiveData<BigDecimal?>()
    val minWithdrawal = MutableLiveData<BigDecimal?>()
    /**
     * Returns the same object as minWithdrawal, so writes through either are seen by both.
     */
    val minWithdrawalAmount get() = minWithdrawal
    val finalAmount = MutableLiveData<BigDecimal?>()

    private val _amountError = MediatorLiveData<AmountError?>()
    val amountError: MediatorLiveData<AmountError?> = _amountError

    private val _addressError = MediatorLiveData<AddressError?>()
    val addressError: MediatorLiveData<AddressError?> = _addressError

    private val _tagError = MediatorLiveData<TagError?>()
    val tagError: MediatorLiveData<TagError?> = _tagError

    private val withdrawSubmissionData = SubmissionLiveData<WithdrawResult>()
    val isSubmittingWithdraw = withdrawSubmissionData.isSubmitting
    /**
     * Alias of isSubmittingWithdraw.
     */
    val submissionStatus get() = isSubmittingWithdraw
    val onWithdrawSubmitted = withdrawSubmissionData.submittedEvent
    val onWithdrawSubmissionError = withdrawSubmissionData.errorEvent

    private val _onGAConnectClicked = MutableLiveData<Event<Unit>>()
    val onConfirmNeededEvent: LiveData<Event<Unit>> = _onGAConnectClicked

    private val _onShebaClicked = MutableLiveData<Event<Unit>>()
    private val onShebaClicked: LiveData<Event<Unit>> = _onShebaClicked

    private val _onShebaEditNeeded = MutableLiveData<Event<Unit>>()
    private val onShebaEditNeeded: LiveData<Event<Unit>> = _onShebaEditNeeded

    private val twoFAStatusData = DataSource<TwoFAStatus>()
    val successTwoFa = twoFAStatusData.liveData()

    private val _isItemsFull = MediatorLiveData<Boolean>()
    private val isItemFull: LiveData<Boolean> = _isItemsFull

    private val _pasteNeeded = MutableLiveData<Event<Unit>>()
    val onPasteNeeded: LiveData<Event<Unit>> = _pasteNeeded

    private val _scanNeeded = MutableLiveData<Event<Unit>>()
    val onScanNeeded: LiveData<Event<Unit>> = _scanNeeded

    private val _onQrScanRequested = MutableLiveData<Event<Unit>>()
    val onQrScanRequested: LiveData<Event<Unit>> = _onQrScanRequested

    /**
     * Wallet id from the last loadWallet call, 0 before it; the submit paths read it to decide on
     * the tenfold amount.
     */
    private var id = 0L

    private val _onConfirmNeededEvent = MutableLiveData<Event<Unit>>()
    val onGAConnectClicked: LiveData<Event<Unit>> = _onConfirmNeededEvent

    private val _onAuthenticationNeededEvent = MutableLiveData<Event<Unit>>()
    val onAuthenticationNeededEvent: LiveData<Event<Unit>> = _onAuthenticationNeededEvent

    private val _withdrawDescriptionLiveData = MutableLiveData<List<WithdrawDescription>>()
    val withdrawalStatus: LiveData<List<WithdrawDescription>> = _withdrawDescriptionLiveData

    /**
     * Holds the running description request so that loadDescription can cancel it before starting
     * the next.
     */
    private var descriptionJob: Job? = null


    init {
        _isItemsFull.addSourcesWithAction(
            arrayOf(address, amount)
        ) {
            // Elvis binds tighter than the comparison, so a null amount counts as zero; an address
            // "abc" with amount 0 gives false, while "abc" with 1 gives true.
            _isItemsFull.value = !address.value.isNullOrEmpty() && amount.value ?: BigDecimal.ZERO > BigDecimal.ZERO
        }
        // keeps walletItem active while amount errors are observed
        amountError.addSource(walletItem) { }
        // Mediator sources run only while amountError has an observer, so the balance check
        // follows typing only while the screen watches it.
        amountError.addSource(amount) { updateAmountError() }

        // Any edit to address or tag clears the error that validateWithdrawal posted, so the
        // message goes away once the user types.
        addressError.addSource(address) { clearAddressError() }
        tagError.addSource(tag) { clearTagError() }

        // Fee and minimum start at zero, so the fee and minimum checks in validateWithdrawal pass
        // every positive amount until something sets these values.
        feeAmount.value = BigDecimal.ZERO
        minWithdrawal.value = BigDecimal.ZERO
        feeAmount.value = BigDecimal.ZERO

        fetchTwoFAStatus()

        // Only a Success result changes isInBaseLevel, and it becomes true only when the data
        // reports an active promotion. Other results leave the last value in place.
        viewModelScope.launch {
            promotionStatusUseCase(Unit).collect {
                when (it) {
                    is GetResult.Success -> {
                        baseAuthenticationData.value =
                            it.data?.isPromotionActive() ?: false
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun updateAmountError() {
        // The saved-state key has a ZERO default, so a value is present. With a balance of 5 and
        // an amount of 7 this posts InsufficientBalance(5). With no wallet loaded yet, the balance
        // is null and the error is cleared.
        val currentAmount = amount.value!!
        val balance = walletItem.value?.balance
        _amountError.postValue(
            if (balance != null && currentAmount > balance) AmountError.InsufficientBalance(balance) else null
        )
    }

    private fun clearTagError() {
        _tagError.postValue(null)
    }

    private fun clearAddressError() {
        _addressError.postValue(null)
    }

    fun fetchTwoFAStatus() {
        // Each call swaps in a fresh source, so calling it again reloads the status.
        twoFAStatusData.setSource(authRepo.getTwoFAStatus().asLiveData(viewModelScope.coroutineContext))
    }

    fun withdraw(networkId: Int, amount: BigDecimal) {
        // The argument is written to the saved amount first; the coroutine then reads it back, and
        // the local val below shadows the parameter.
        this.amount.value = amount
        // On the main thread: the submission's LiveData are set as its results come.
        viewModelScope.launch {
            val currencyId = walletItem.value!!.currency.id
            // For wallet id 2 with Toman active, the submitted amount is ten times the entered
            // one. For example, 150 entered is sent as 1500. Every other case sends the amount
            // unchanged.
            val amount = if (id == 2L && AppConfig.isTomanActive())
                this@WithdrawViewModel.amount.value!! * 10.toBigDecimal()
            else this@WithdrawViewModel.amount.value!!
            withdrawSubmissionData.handleSubmission(
                walletRepo.submitWithdrawWithoutSms(
                    currencyId,
                    amount,
                    this@WithdrawViewModel.address.value!!,
                    if (hasTag.value!!) tag.value else null,
                    networkId,
                    false
                ),
                false
            )
        }
    }

    fun submitWithdrawWithAuth(networkId: Int) {
        // The submission goes out here only when neither fingerprint nor PIN authentication is
        // required for the withdraw key. Otherwise the screen is told through
        // onAuthenticationNeededEvent and nothing is sent.
        if (!isFingerAuthRequired() && !appPrefManager.shouldAuthenticateForPin(protectedActionKeys.withdrawKey)) {
            viewModelScope.launch(Dispatchers.IO) {
                val currencyId = walletItem.value!!.currency.id
                // Same tenfold rule as in withdraw, applied to the saved amount.
                val amount = if (id == 2L && AppConfig.isTomanActive())
                    this@WithdrawViewModel.amount.value!! * 10.toBigDecimal()
                else this@WithdrawViewModel.amount.value!!
                withdrawSubmissionData.handleSubmission(
                    walletRepo.submitWithdrawWithoutSms(
                        currencyId,
                        amount,
                        this@WithdrawViewModel.address.value!!,
                        if (hasTag.value!!) tag.value else null,
                        networkId,
                        false,
                    ),
                    false
                )
            }
        } else {
            _onAuthenticationNeededEvent.postValue(Event(Unit))
        }
    }


    /**
     * Checks run in a fixed order, and only the first failure is posted. Amount 0.5 with fee 1 and
     * minimum 2 posts NotAboveFee(1), not BelowMinimum. Amount checks come before address and tag
     * checks, so an empty address stays unreported while the amount is invalid.
     */
    fun validateWithdrawal() {
        if (walletItem.value == null) return

        val currentAmount = amount.value!!

        when {
            currentAmount.signum() == 0 -> {
                _amountError.postValue(AmountError.Zero)
                return
            }

            // At this point walletItem.value is known to be non-null from the early return above.
            // The balance itself is still dereferenced with !!.
            currentAmount > walletItem.value?.balance!! -> {
                _amountError.postValue(AmountError.InsufficientBalance(walletItem.value?.balance!!))
                return
            }

            currentAmount < feeAmount.value!! -> {
                _amountError.postValue(AmountError.NotAboveFee(feeAmount.value!!))
                return
            }

            currentAmount < minWithdrawal.value!! -> {
                _amountError.postValue(AmountError.BelowMinimum(minWithdrawal.value!!))
                return
            }
        }

        if (address.value.isNullOrEmpty()) {
            _addressError.postValue(AddressError.EmptyAddress)
            return
        }

        // A tag is required only when hasTag is set, and a tag that is only whitespace counts as
        // empty.
        if (hasTag.value!! && tag.value.isNullOrBlank()) {
            _tagError.postValue(TagError.EmptyTag)
            return
        }

        // All checks passed; this private event is the one the screen observes as
        // onGAConnectClicked.
        _onConfirmNeededEvent.postValue(Event(Unit))
    }

    sealed class AddressError {
        object EmptyAddress : AddressError()
        object InvalidAddress : AddressError()
    }

    sealed class TagError {
        object EmptyTag : TagError()
    }

    /**
     * Every source is replaced, so calling it again with another id switches the screen to that
     * wallet.
     */
    fun loadWallet(id: Long) {
        walletItemData.setSource(walletRepo.getWalletItem(id).asLiveData(viewModelScope.coroutineContext))
        // Wallet id 2 loads no saved addresses, so addresses keeps whatever it held before.
        if (id != 2L) {
            favAddressesData.setSource(
                favAddressRepo.getFavAddresses(id, null)
                    .asLiveData(viewModelScope.coroutineContext)
            )
        }
        withdrawalFeeData.setSource(
            walletRepo.getWithdrawalFee(id).asLiveData(viewModelScope.coroutineContext)
        )
        networkData.setSource(loadNetworks(id.toInt()))
        this.id = id
    }

    /**
     * Cancelling first stops an older request from overwriting the newer one's result. Emissions
     * with null data are skipped, so the last shown description stays in place.
     */
    fun loadDescription(currencyId: Int, networkId: Int, typeId: Int) {
        descriptionJob?.cancel()

        descriptionJob = viewModelScope.launch {
            withContext(Dispatchers.Main) {
                networksRepo.getNetworkWithdrawDescription(currencyId, networkId, typeId).collect {
                    val mainData = it.data
                    if (mainData != null)
                        _withdrawDescriptionLiveData.value = mainData
                }
            }
        }
    }

    /**
     * Returns a fresh LiveData on each call; loadWallet passes it to networkData.
     */
    fun loadNetworks(currencyId: Int) =
        networksRepo.getNetworks(currencyId).asLiveData(viewModelScope.coroutineContext)

    fun setMaxAmount() {
        // Setting the full balance passes the balance check in updateAmountError. With no wallet
        // loaded it sets zero instead, which validateWithdrawal rejects as Zero.
        amount.value = walletItem.value?.balance ?: BigDecimal.ZERO
    }

    fun requestPaste() {
        _pasteNeeded.postValue(Event(Unit))
    }

    fun requestScan() {
        _scanNeeded.postValue(Event(Unit))
    }

    fun requestQrScan() {
        _onQrScanRequested.postValue(Event(Unit))
    }

    /**
     * The argument is not used; the shared walletItem LiveData is returned.
     */
    fun getWalletItem(id: Int) = walletItem

    fun shouldShowShowcase() = FeatureToggle.isEnabled(appPrefManager, "withdraw_scan")

    /** Keeps [network], as the screen changed it (its selection), in place of the one of the same id. */
    fun updateNetwork(network: Network) {
        // indexOfFirst returns -1 when no network has that id, so the list is left unchanged.
        networks.indexOfFirst { it.id == network.id }.takeIf { it >= 0 }?.let { networks[it] = network }
    }

    fun requestGAConnect() {
        // Uses value, not postValue, so it must be called on the main thread.
        _onGAConnectClicked.value = Event(Unit)
    }

    fun isWithdrawPermitted() =
        isAllowed(appPrefManager, "withdraw")

    /**
     * These checks read the preference manager on each call, so a change to the withdraw-key
     * settings takes effect on the next submit.
     */
    fun isFingerAuthRequired(): Boolean {
        return appPrefManager.shouldAuthenticateForFinger(protectedActionKeys.withdrawKey)
    }

    fun isPinAuthRequired() =
        appPrefManager.shouldAuthenticateForPin(protectedActionKeys.withdrawKey)

    fun isAuthenticated(): Boolean {
        return authManager.isAuthenticated()
    }


}

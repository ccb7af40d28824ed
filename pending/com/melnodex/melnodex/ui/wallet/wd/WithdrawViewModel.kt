/*
 * Backs a withdrawal form: amount, address, tag flag and tag live in the SavedStateHandle, while
 * wallet, balances, fees and two-factor status are exposed as LiveData for the screen to observe.
 * submitWithdraw reads the current form values, rescales the amount for one currency case and
 * passes the request to walletRepo. The request's loading flag, result and error come back through
 * withdrawRequest. One-shot signals are wrapped in Event. The wallet and all form values must be
 * set before a withdrawal is submitted.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import fl.CurrencyUtils
import fl.Event
import fl.SourceLiveData
import gi.WalletRepository
import ih.FavAddressRepository
import kj.WalletBalance
import mi.Balance
import mi.BalanceInfo
import mi.DepositDescription
import mi.Wallet
import mi.WithdrawNetwork
import mi.WithdrawResult
import ni.ProtectedActionKeys
import qh.NetworksRepository
import th.ProfileRepository
import ah.AuthRepository
import el.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class WithdrawViewModel(
    private val walletRepo: WalletRepository,
    private val networksRepo: NetworksRepository,
    private val favAddressRepo: FavAddressRepository,
    private val profileRepo: ProfileRepository,
    context: Application,
    private val appPrefManager: AppPreferenceManager,
    private val protectedActionKeys: ProtectedActionKeys,
    private val authManager: AuthManager,
    private val authRepo: AuthRepository,
    state: SavedStateHandle
) : AndroidViewModel(context) {

    sealed class Status {
        object Idle : Status()
    }

    sealed class TagStatus {
        object Dismissed : TagStatus()
    }

    /**
     * submitWithdraw reads wallet.value with !!, so this source must have emitted a wallet before
     * a withdrawal is submitted.
     */
    private val walletSource = SourceLiveData<Wallet>()

    /**
     * In submitWithdraw, only the value 2 can trigger amount scaling. The default 0 always leaves
     * the amount unchanged.
     */
    var currencyId = 0L

    private var networks: MutableList<WithdrawNetwork> = arrayListOf()

    val wallet: LiveData<Wallet> = walletSource.liveData

    private val balancesSource = SourceLiveData<List<Balance>>()
    val balances: LiveData<List<Balance>> = balancesSource.liveData

    val maxAmount = SourceLiveData<BigDecimal>()
    /**
     * The balance flow is collected in the ViewModel's coroutine context and mapped to its isValid
     * flag. asLiveData only collects while this LiveData has an active observer.
     */
    val isAmountValid: LiveData<Boolean> = run {
        val data = profileRepo.getBalances().asLiveData(viewModelScope.coroutineContext)
        val source = SourceLiveData<BalanceInfo>()
        source.setSource(data)
        Transformations.map(source.liveData) { it.isValid }
    }
    /**
     * getLiveData seeds a missing key with its default, so amount starts at zero and address and
     * tag start empty. Stored values are restored after the process is recreated.
     */
    val amount = state.getLiveData("amount", BigDecimal.ZERO)
    val address = state.getLiveData("address", "")
    /**
     * Decides whether submitWithdraw sends the tag or null.
     */
    val hasTag = state.getLiveData("has_tag", false)
    val tag = state.getLiveData("tag", "")
    val feeAmount = MutableLiveData<BigDecimal>()
    val minAmount = MutableLiveData<BigDecimal>()
    val networkFee = MutableLiveData<BigDecimal>()
    private val _amountState = MediatorLiveData<WalletBalance>()
    val amountState: LiveData<WalletBalance> = _amountState
    private val _addressState = MediatorLiveData<Status>()
    val addressState: LiveData<Status> = _addressState
    private val _tagState = MediatorLiveData<TagStatus>()
    val tagState: LiveData<TagStatus> = _tagState
    private val withdrawRequest = SubmissionLiveData<WithdrawResult>()
    val withdrawLoading: LiveData<Boolean> = withdrawRequest.isLoading
    val withdrawResults: LiveData<Event<WithdrawResult>> = withdrawRequest.result
    val withdrawErrors: LiveData<Event<Throwable>> = withdrawRequest.error
    private val _navigator = MutableLiveData<Event<Unit>>()
    val navigator: LiveData<Event<Unit>> = _navigator
    private val twoFAStatusSource = SourceLiveData<TwoFAStatus>()
    val twoFAStatus: LiveData<TwoFAStatus> = twoFAStatusSource.liveData

    init {
        _amountState.addSource(wallet) {}

        _amountState.addSource(amount) {}

        _addressState.addSource(address) {}

        _tagState.addSource(tag) {}

        // Fee and minimum start at zero, so observers see a number before any network data is set.
        feeAmount.value = BigDecimal.ZERO
        minAmount.value = BigDecimal.ZERO

        // Two-factor status is requested as soon as the ViewModel is built.
        loadTwoFAStatus()
    }

    private val _requestDescription = MutableLiveData<Event<Unit>>()
    val requestDescription: LiveData<Event<Unit>> = _requestDescription
    private val _requestLimit = MutableLiveData<Event<Unit>>()
    val requestLimit: LiveData<Event<Unit>> = _requestLimit
    private val _requestNetwork = MutableLiveData<Event<Unit>>()
    val requestNetwork: LiveData<Event<Unit>> = _requestNetwork
    private val _showFeeBottomSheet = MutableLiveData<Event<Unit>>()
    val showFeeBottomSheet: LiveData<Event<Unit>> = _showFeeBottomSheet
    private val _description = MutableLiveData<List<DepositDescription>>()
    val description: LiveData<List<DepositDescription>> = _description

    /**
     * Holds the running description collection so that each new getDescription call can cancel it.
     * Otherwise two collectors could write _description in turn.
     */
    private var descriptionJob: Job? = null

    /**
     * Calling this again swaps in a fresh flow from authRepo.
     */
    fun loadTwoFAStatus() {
        twoFAStatusSource.setSource(
            authRepo.getTwoFAStatus().asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Reads the preference stored under the withdraw key from protectedActionKeys.
     */
    fun isProtectedActionRequired(): Boolean {
        return appPrefManager.isEnabled(protectedActionKeys.withdraw)
    }

    /**
     * code is passed unchanged to walletRepo.withdraw. Runs on the IO dispatcher, and wallet,
     * amount, address and hasTag must all be non-null when it runs.
     */
    fun submitWithdraw(code: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletId = wallet.value!!.currency.id

            // Amounts entered in toman are multiplied by 10 before submitting
            var finalAmount = amount.value!!
            // The name must equal the fixed string exactly or contain lowercase "toman". For
            // example, an amount of 150 with currencyId 2 and a matching name is sent as 1500. Any
            // other currencyId sends 150 unchanged.
            if (currencyId == 2L && (CurrencyUtils.currencyName == "\u062a\u0648\u0645\u0627\u0646" || CurrencyUtils.currencyName.contains(
                    "toman"
                ))
            ) {
                finalAmount = finalAmount.multiply(10.toBigDecimal())
            }

            // bind hands the request to withdrawRequest, which drives withdrawLoading,
            // withdrawResults and withdrawErrors. The tag is sent only when hasTag is true, and
            // null otherwise.
            withdrawRequest.bind(
                walletRepo.withdraw(
                    walletId, finalAmount, address.value!!,
                    if (hasTag.value!!) tag.value else null,
                    code, false
                )
            )
        }
    }

    fun getDescription(coinId: Int, first: Int, second: Int) {
        descriptionJob?.cancel()
        descriptionJob = viewModelScope.launch {
            // Assigning _description.value requires the main thread, so the collection is confined
            // to Main.
            withContext(Dispatchers.Main) {
                networksRepo.getDescription(coinId, first, second).collect {
                    // Emissions with null data are skipped, which leaves the last description in
                    // place.
                    it.data?.let { data ->
                        _description.value = data
                    }
                }
            }
        }
    }


}

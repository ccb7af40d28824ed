/*
 * Holds the state of a wallet item's detail screen. Each data set comes from a WalletRepository or
 * PairRepository flow, turned into LiveData in viewModelScope and handed to its own DataSource,
 * whose liveData the screen observes. loadWalletItem has to run before refreshDeposits, because
 * the refresh reads the id of the loaded item. setCurrencyId starts the currency-scoped loads,
 * while loadPairs fetches the pair list on its own. Button and item clicks are posted as Event
 * values for the screen to handle.
 */
package com.melnodex.melnodex.ui.wallet.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import repository.PairRepository
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import wallet.WalletRepository
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.CurrencyAlertResult as CurrencyAlert
import com.melnodex.melnodex.models.RelatedPairs
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.TransactionItem as WalletTransaction
import timber.log.Timber

@HiltViewModel
class WalletItemDetailsViewModel @Inject constructor(
    val walletRepo: WalletRepository,
    private val pairRepo: PairRepository,
    val appPreferenceManager: AppPreferenceManager
) : ViewModel() {

    private val walletItemData = DataSource<WalletItem>()
    val walletItem = walletItemData.liveData
    private val errors = walletItemData.errors

    private val inOrderData = DataSource<BigDecimal>()
    val inOrder = inOrderData.liveData

    var transactionsData = DataSource<List<WalletTransaction>>()

    private val relatedPairData = DataSource<RelatedPairs>()
    val relatedPairs = relatedPairData.liveData

    private val pairData = DataSource<List<CurrencyPairShort>>()
    val pairs = pairData.liveData

    private val currencyAlertData = SubmissionLiveData<CurrencyAlert>()
    val currencyAlert = currencyAlertData.submittedEvent

    /**
     * The refreshing state and the refreshed and error events all come from this one submission,
     * so they describe the same deposit request.
     */
    private val depositsRefreshData = SubmissionLiveData<Unit>()
    val isRefreshingDeposits = depositsRefreshData.isSubmitting
    val onDepositsRefreshed = depositsRefreshData.submittedEvent
    val onDepositsRefreshError = depositsRefreshData.errorEvent

    private val _pnlData = DataSource<List<Any>>()
    private val pnl = _pnlData.liveData
    private val pnlError = _pnlData.errors

    private val _depositButtonClicked = MutableLiveData<Event<Unit>>()
    val depositButtonClicked: LiveData<Event<Unit>>
        get() = _depositButtonClicked
    /**
     * Carries the click type together with an optional payload, exactly as passed to
     * emitItemClick.
     */
    private val _itemClickEvent = MutableLiveData<Event<Pair<Long, Any?>>>()
    val itemClickEvent: LiveData<Event<Pair<Long, Any?>>>
        get() = _itemClickEvent

    private val _withdrawButtonClicked = MutableLiveData<Event<Unit>>()
    val withdrawButtonClicked: LiveData<Event<Unit>>
        get() = _withdrawButtonClicked

    private val _gotoGlobalMarketDetailButtonClicked = MutableLiveData<Event<Unit>>()
    val gotoGlobalMarketDetailButtonClicked: LiveData<Event<Unit>> = _gotoGlobalMarketDetailButtonClicked


    /**
     * Yields null and starts nothing while the wallet item is not loaded or has no id; otherwise
     * it submits the deposits request for that id in viewModelScope.
     */
    fun refreshDeposits() = walletItem.value?.id?.let {
        depositsRefreshData.submit(viewModelScope, walletRepo.getDeposits(it))
    }

    fun setCurrencyId(currencyId: Long) {

        // These two steps run in order in one coroutine, so the alert subscription is set up only
        // after the in-order load call returns.
        viewModelScope.launch {

            inOrderData.load(
                walletRepo.getInOrder(currencyId).asLiveData(viewModelScope.coroutineContext)
            )

            currencyAlertData.handleSubmission(
                walletRepo.currencyAlertFlow(currencyId),
                false
            )
        }

        // Unlike the two loads above, related pairs and transactions are wired up directly on the
        // calling thread.
        relatedPairData.load(
            walletRepo.getRelatedPairs(currencyId)
                .asLiveData(viewModelScope.coroutineContext)

        )

        // Only exceptions thrown while building the transactions flow or calling load land here
        // and are logged; failures the flow emits later, once asLiveData collects it, bypass this
        // block.
        try {
            transactionsData.load(
                walletRepo.getTransactions(
                    viewModelScope,
                    listOf(currencyId),
                    listOf(1, 2, 3)
                ).asLiveData(viewModelScope.coroutineContext)
            )
        } catch (ex: Exception) {
            Timber.tag("Wallet transaction").e("View model: ${ex.message}")

        }
    }

    fun loadPairs() {
        pairData.load(
            pairRepo.getPairs().asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun loadWalletItem(walletItemId: Long) {
        walletItemData.load(
            walletRepo.getWalletItem(walletItemId).asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * postValue lets the emit methods run off the main thread; several posts made before the main
     * thread picks one up collapse into the last value.
     */
    fun emitGotoGlobalMarketDetailButtonClicked() {
        _gotoGlobalMarketDetailButtonClicked.postValue(Event(Unit))
    }

    fun emitItemClick(itemClickType: Long, itemData: Any?) {
        _itemClickEvent.postValue(Event(Pair(itemClickType, itemData)))
    }

    fun emitWithdrawButtonClicked() {
        _withdrawButtonClicked.postValue(Event(Unit))
    }

    fun emitDepositButtonClicked() {
        _depositButtonClicked.postValue(Event(Unit))
    }
}

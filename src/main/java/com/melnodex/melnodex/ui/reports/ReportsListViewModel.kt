/*
 * Backs the reports list screen and its deposit-report form. Repository flows are turned into
 * LiveData scoped to viewModelScope and held in DataSource holders. Each submission goes through a
 * SubmissionLiveData, whose submitted, error and loading streams are exposed as fields.
 * getItemPrice keeps the coin's latest buy price in _itemPriceData, and both deposit submissions
 * multiply the amount by that price. Call getItemPrice and let it emit before submitting, or the
 * price is taken as zero. The properties near the end are second names for the same streams and
 * calls, used by the list, its dialog and the form.
 */
package com.melnodex.melnodex.ui.reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.Currency
import com.melnodex.utils.SubmissionLiveData
import currency.CurrencyRepository
import repository.PairRepository
import common.DataSource
import common.Event
import java.math.BigDecimal
import wallet.WalletRepository
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.ReportInfo
import com.melnodex.melnodex.models.SendReportResult
import com.melnodex.melnodex.models.WalletItemShort
import profile.ProfileRepository
import report.ReportRepository
import networks.NetworksRepository
import errortypes.defaultErrorTypeIndex
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies all six repositories. Each list and each submission below draws on exactly one of
 * them.
 */
@HiltViewModel
class ReportsListViewModel @Inject constructor(
    private val reportRepo: ReportRepository,
    private val networkRepo: NetworksRepository,
    private val currencyRepo: CurrencyRepository,
    private val pairRepo: PairRepository,
    private val walletRepo: WalletRepository,
    private val profileRepo: ProfileRepository
) : ViewModel() {

    /**
     * Starts at defaultErrorTypeIndex(). selection returns this same object, so a write through
     * either name reaches observers of both.
     */
    val errorTypeIndex = MutableLiveData<Int>(defaultErrorTypeIndex())

    private val _isOrderError = MutableLiveData<Boolean>(false)
    /**
     * Returns the backing object of isOrderError, so values set here reach observers of
     * isOrderError and negativeState.
     */
    val orderErrorMutable: MutableLiveData<Boolean>
        get() = _isOrderError
    val isOrderError: LiveData<Boolean> = _isOrderError

    private val _isWithdrawError = MutableLiveData<Boolean>(false)
    val withdrawErrorMutable: MutableLiveData<Boolean>
        get() = _isWithdrawError
    val isWithdrawError: LiveData<Boolean> = _isWithdrawError

    private val _isDepositError = MutableLiveData<Boolean>(false)
    val depositErrorMutable: MutableLiveData<Boolean>
        get() = _isDepositError
    val isDepositError: LiveData<Boolean> = _isDepositError

    /**
     * Fed in init from reportRepo.getReports(). refresh delivers its results through refreshData,
     * not through this holder.
     */
    private val reportListData = DataSource<List<ReportInfo>>()
    val reportList = reportListData.liveData

    /**
     * Shared by submitReport(currencyPairId, orderType) and reportError(currencyId, typeId), so
     * results from both arrive on report and reportError.
     */
    private val reportData = SubmissionLiveData<SendReportResult>()
    val report = reportData.submittedEvent
    val reportError = reportData.errorEvent
    val reportLoading = reportData.isSubmitting

    private val depositReportData = SubmissionLiveData<SendReportResult>()
    val depositReport = depositReportData.submittedEvent
    val depositReportError = depositReportData.errorEvent
    val depositReportLoading = depositReportData.isSubmitting

    /**
     * The list returned by refreshReports arrives on onRefreshed, which is also exposed as
     * reports.
     */
    private val refreshData = SubmissionLiveData<List<ReportInfo>>()
    val onRefreshed = refreshData.submittedEvent
    val onRefreshedLoading = refreshData.isSubmittingEvent
    val onRefreshError = refreshData.errorEvent

    private val currencyListData = DataSource<List<Currency>>()
    val currencyList = currencyListData.liveData

    private val networksListData = DataSource<List<Network>>()
    val networksList = networksListData.liveData

    private val walletListData = DataSource<List<WalletItemShort>>()
    val walletList = walletListData.liveData

    /**
     * Latest buy price from getItemPrice. It is null before the first emission and after
     * clearReport, and the deposit submissions treat null as zero.
     */
    private val _itemPriceData = MutableLiveData<BigDecimal>()
    private var itemPriceJob: Job? = null

    private val _onConfirmClicked = MediatorLiveData<Event<Unit>>()
    val onConfirmClicked: LiveData<Event<Unit>>
        get() = _onConfirmClicked

    private val _onCancelClicked = MediatorLiveData<Event<Unit>>()
    val onCancelClicked: LiveData<Event<Unit>>
        get() = _onCancelClicked


    /**
     * Currencies and the report list begin loading as soon as the ViewModel is created. Networks
     * and wallets wait for explicit calls.
     */
    init {
        loadCurrencies()

        reportListData.addSource(reportRepo.getReports().asLiveData(viewModelScope.coroutineContext))
    }

    fun refresh() {
        refreshData.submit(viewModelScope, reportRepo.refreshReports())
    }

    fun submitReport(
        currencyPairId: Long? = null,
        orderType: Int
    ) {
        // Only the pair id and order type are filled in. Every amount, price and wallet field is
        // sent as null.
        reportData.submit(
            viewModelScope,
            reportRepo.buildRequest(
                amount = null,
                price = null,
                isoCode = null,
                rialPrice = null,
                networkScope = null,
                currencyPairId = currencyPairId,
                walletCurrencyId = null,
                orderType = orderType
            )
        )
    }

    fun submitDepositReport(
        amount: BigDecimal?,
        isoCode: String?,
        rialPrice: String?,
        scope: String?,
        currencyPairId: Long?,
        walletCurrencyId: Long?,
        orderType: Int
    ) {
        // Value of the amount at the last known item price (zero when no price is known yet)
        val price = if (amount == null) null else amount * (_itemPriceData.value ?: BigDecimal.ZERO)
        // Example: amount 2 at a stored price of 150000 gives a price of 300000. With no stored
        // price it gives 0, and a null amount gives a null price.
        depositReportData.submit(
            viewModelScope,
            reportRepo.buildRequest(
                amount = amount,
                price = price,
                isoCode = isoCode,
                rialPrice = rialPrice,
                networkScope = scope,
                currencyPairId = currencyPairId,
                walletCurrencyId = walletCurrencyId,
                orderType = orderType
            )
        )
    }

    fun loadCurrencies() {
        currencyListData.addSource(currencyRepo.getCurrenciesList().asLiveData(viewModelScope.coroutineContext))
    }

    fun loadNetworks(currencyId: Long) {
        // Long.toInt keeps only the low 32 bits, so an id above Int.MAX_VALUE becomes a different
        // number.
        networksListData.setSource(networkRepo.getNetworks(currencyId.toInt()).asLiveData(viewModelScope.coroutineContext))
    }

    fun loadWallets() {
        walletListData.addSource(walletRepo.getWalletItemsShort().asLiveData(viewModelScope.coroutineContext))
    }

    // Follows the price of the item's rial pair, if it has one
    fun getItemPrice(item: Currency) {
        // Cancelling first leaves only one collector writing _itemPriceData.
        itemPriceJob?.cancel()
        itemPriceJob = viewModelScope.launch {
            // With no rial pair the job ends here, but the price from an earlier item stays in
            // _itemPriceData.
            val pairId = item.rialRelatedPair ?: return@launch
            // Collection lasts until the ViewModel is cleared, and each call replaces the
            // collector started by any earlier one.
            pairRepo.getPair(pairId).collect {
                // An emission without data sets null, which later submissions value as zero.
                _itemPriceData.value = it.data?.buy
            }
        }
    }

    fun onCancelClick() {
        // A new Event is posted on every click, so repeated clicks each reach the observer.
        _onCancelClicked.value = Event(Unit)
    }

    fun onConfirmClick() {
        _onConfirmClicked.value = Event(Unit)
    }

    // The names the report list and its add dialog use.

    /** The subject picked in the add dialog (its index, as [errorTypeIndex]). */
    val selection get() = errorTypeIndex
    /**
     * bannedState returns isWithdrawError, negativeState returns isOrderError and submitErrorState
     * returns isDepositError. The old and new names share the same objects.
     */
    val bannedState get() = isWithdrawError
    val negativeState get() = isOrderError
    val submitErrorState get() = isDepositError
    val reportResult get() = report
    val reportFailure get() = reportError
    val messages get() = walletList
    val reports get() = onRefreshed
    val errors get() = onRefreshError

    /**
     * Results come back on reports and errors, which are onRefreshed and onRefreshError, not on
     * reportList.
     */
    fun getReports() = refresh()

    /**
     * Wallets appear on messages, which is walletList.
     */
    fun loadData() = loadWallets()

    /** Sends a report of [typeId] (about the currency [currencyId], if any). */
    fun reportError(currencyId: Long? = null, typeId: Int) =
        reportData.submit(
            viewModelScope,
            reportRepo.buildRequest(null, null, null, null, null, null, walletCurrencyId = currencyId, orderType = typeId)
        )

    // The deposit report form's names.

    val currencies get() = currencyList
    val networks get() = networksList
    /**
     * Reads the error stream of the networks holder directly, so failures from loadNetworks show
     * up here.
     */
    val networksError get() = networksListData.errorEvent
    val submitEvent get() = onConfirmClicked
    val closeEvent get() = onCancelClicked
    val reportSentEvent get() = depositReport
    val errorEvent get() = depositReportError

    /**
     * Sends the form's report of [typeId]: [amount] of the coin [currencyId] on [networkId], valued in
     * rial at the coin's last price as [submitDepositReport] values it.
     */
    @Suppress("UNCHECKED_CAST")
    fun submitReport(amount: BigDecimal, address: String, txid: String, link: String, currencyId: Long, networkId: Long, typeId: Int) =
        depositReportData.submit(
            viewModelScope,
            reportRepo.sendReport(
                amount, amount * (_itemPriceData.value ?: BigDecimal.ZERO), address, txid, link, currencyId, networkId, null, typeId
            ) as Flow<Resource<SendReportResult>>
        )

    /** Forgets the sent report's coin price, so that the next report's amount is not valued at it. */
    fun clearReport() {
        // Cancelling comes before the reset, so a collector that is still running cannot write a
        // price back after it has been cleared.
        itemPriceJob?.cancel()
        // Until getItemPrice runs again, both deposit submissions value amounts at zero.
        _itemPriceData.value = null
    }
}

/*
 * Loads portfolio history for a chosen period and the wallet items from two repositories into
 * DataSource holders, then derives chart series, totals and profit percentages from them in either
 * rial or USDT. The chart and wallet-equivalent mediators are fed by both the quote and the
 * portfolio list and read the matching rial or USDT field of each item when they run. Changing the
 * period updates periodDays and then re-points the portfolio source through refreshPortfolio,
 * which reads that value. onWalletItemsChanged sums the rial equivalents into totalRial before
 * filtering, because percentOf divides by that sum. The last block renames members for the
 * portfolio screen.
 */
package com.melnodex.melnodex.ui.portfolio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSourcesWithAction
import common.DataSource
import wallet.WalletRepository
import portfolio.AmountPoint
import common.QuoteCode
import model.PortfolioItem
import com.melnodex.melnodex.models.WalletItemShort
import repository.PortfolioRepository
import androidx.lifecycle.map
import androidx.lifecycle.distinctUntilChanged
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.formatPercent
import dagger.hilt.android.lifecycle.HiltViewModel
import portfolio.INDEX_RIAL
import portfolio.INDEX_USDT
import javax.inject.Inject
import java.math.BigDecimal
import java.math.RoundingMode

@HiltViewModel
class PortfolioViewModel @Inject constructor(
    private val portfolioRepo: PortfolioRepository,
    private val walletRepo: WalletRepository
) : ViewModel() {
    private val walletItemsData =
        DataSource<List<WalletItemShort>>()
    private val _filteredWalletItems =
        MediatorLiveData<List<WalletItemShort>>()
    val walletItems: LiveData<List<WalletItemShort>> = _filteredWalletItems

    val walletItemsEquivalent = MediatorLiveData<BigDecimal>()

    private var totalRial = BigDecimal.ZERO

    /**
     * This init runs before the properties declared further down are set, so it may only touch
     * walletItemsData and the repositories.
     */
    init {
        walletItemsData.setSource(
            walletRepo.getWalletItems().asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Adds up every item's profit in the current quote and divides it by the first item's
     * equivalent: a first equivalent of 200 with profits 10 and 30 gives amount 40 and 20 percent.
     * An empty list gives 0/0, which is NaN, so takeIf turns it into 0f.
     */
    fun updateAmountAndProfit(portfolioItems: List<PortfolioItem>) {
        var amount = BigDecimal.ZERO
        val initialAmount: Number = if (portfolioItems.isNotEmpty()) {
            if (quote.value == QuoteCode.rialQuoteId()) {
                portfolioItems.first().rialEquivalent
            } else {
                portfolioItems.first().usdtEquivalent
            }
        } else 0f

        portfolioItems.forEach {
            amount = amount.add(
                if (quote.value == QuoteCode.rialQuoteId()) {
                    it.rialProfit
                } else {
                    it.usdtProfit
                }
            )
        }

        _amountAndProfit.setValue(
            Pair(
                amount,
                try {
                    ((amount.toFloat() / initialAmount.toFloat()) * 100).takeIf { it.isFinite() } ?: 0f
                } catch (e: Exception) {
                    0f
                }
            )
        )
    }

    /**
     * Example: rial equivalents 50, 49.5 and 0.5 sum to a total of 100, and the 0.5 item (0.5%) is
     * dropped. An item at exactly 1% is dropped too, because the test is strictly greater than 1.
     */
    private fun onWalletItemsChanged(items: List<WalletItemShort>?) {
        totalRial = BigDecimal.ZERO
        items?.forEach {
            totalRial = totalRial.add(it.rialEquivalent ?: BigDecimal.ZERO)
        }
        // Only wallet items worth more than 1% of the total rial value are shown
        _filteredWalletItems.setValue(
            items!!.filter {
                (it.rialEquivalent?.let { amount -> percentOf(amount) } ?: 0f) > 1f
            })
    }

    /**
     * The index must match some PortfolioPeriod, or the [0] lookup throws. setValue is
     * synchronous, so refreshPortfolio already sees the new days.
     */
    fun updatePeriod(index: Int) {
        periodDays.setValue(PortfolioPeriod.values().filter {
            it.index == index
        }[0].days)
        refreshPortfolio()
    }

    private val periodDays = MutableLiveData(PortfolioPeriod.ONE_WEEK.days)
    val days: LiveData<Int> = periodDays
    private val portfolioQuote = MutableLiveData(QuoteCode.rialQuoteId())
    /**
     * quote is the same object as portfolioQuote, so a write through either one reaches every
     * observer of both.
     */
    val quote: MutableLiveData<Int> = portfolioQuote

    private val portfolioData =
        DataSource<List<PortfolioItem>>()

    /**
     * These three come from portfolioData itself, so observers keep working when refreshPortfolio
     * swaps in a new source.
     */
    val portfolio: LiveData<List<PortfolioItem>> = portfolioData.data
    val portfolioLoading = portfolioData.loading
    val portfolioError = portfolioData.error

    private val _amountChartData = MediatorLiveData<List<AmountPoint>>()
    val amountChart: LiveData<List<AmountPoint>> = _amountChartData

    private val _assetsChangeProfitChartData = MediatorLiveData<List<AmountPoint>>()
    val assetsChangeProfitChartData: LiveData<List<AmountPoint>> = _assetsChangeProfitChartData

    private val _assetsPercentData = MediatorLiveData<List<AmountPoint>>()
    val assetsPercentData: LiveData<List<AmountPoint>> = _assetsPercentData

    private val activationData = SubmissionLiveData<List<Unit>>()
    val activation = activationData.submittedEvent
    val activationError = activationData.errorEvent

    private val _yesterdayAmountAndProfit = MediatorLiveData<Pair<BigDecimal, Float>>()
    val yesterdayAmountAndProfit: LiveData<Pair<BigDecimal, Float>> = _yesterdayAmountAndProfit

    private val _amountAndProfit = MutableLiveData<Pair<BigDecimal, Float>>()
    val amountAndProfit: LiveData<Pair<BigDecimal, Float>> = _amountAndProfit

    /**
     * Uses the last item's profit over its investment: profit 5 on an investment of 50 gives 10
     * percent. An empty list sets nothing. The only source wired to it is portfolio, so a quote
     * change alone does not recompute it.
     */
    fun updateYesterdayAmountAndProfit(portfolioItems: List<PortfolioItem>) {
        val lastItem = if (portfolioItems.isEmpty()) null else portfolioItems.last()
        val amount = if (portfolioQuote.value == QuoteCode.rialQuoteId()) {
            lastItem?.rialProfit
        } else {
            lastItem?.usdtProfit
        }
        val totalAmount = if (portfolioQuote.value == QuoteCode.rialQuoteId()) {
            lastItem?.rialInvestment
        } else {
            lastItem?.usdtInvestment
        }
        if (amount != null) {
            _yesterdayAmountAndProfit.setValue(
                Pair(
                    amount,
                    if (totalAmount != null)
                        ((amount.toFloat() / totalAmount.toFloat()) * 100) else 0f
                )
            )
        }
    }

    /**
     * This block is placed after the properties it reads; refreshPortfolio needs periodDays to be
     * set first.
     */
    init {
        refreshPortfolio()

        _filteredWalletItems.addSource(walletItemsData.data) {
            onWalletItemsChanged(it)
        }

        // Holds the last portfolio item's equivalent in the current quote, or null when the list
        // is empty or not yet loaded.
        walletItemsEquivalent.addSourcesWithAction(quote, portfolio) {
            val list = portfolio.value
            val isListEmpty = list == null || list.isEmpty()
            val lastPortfolioItem = if (isListEmpty || list == null)
                null else list.last()
            walletItemsEquivalent.setValue(
                if (quote.value == QuoteCode.rialQuoteId()) {
                    lastPortfolioItem?.rialEquivalent
                } else {
                    lastPortfolioItem?.usdtEquivalent
                }
            )
        }

        _yesterdayAmountAndProfit.addSourcesWithAction(portfolio) {
            updateYesterdayAmountAndProfit(it as List<PortfolioItem>)
        }

        // Rial values are charted in millions
        _amountChartData.addSourcesWithAction(quote, portfolio) {
            _amountChartData.setValue(
                portfolio.value?.map {
                    if (portfolioQuote.value == QuoteCode.rialQuoteId()) {
                        // Dividing by a power of ten always terminates, so divide without a
                        // rounding mode cannot throw here: 2,500,000 becomes 2.5.
                        AmountPoint(it.rialEquivalent.divide(BigDecimal(1000000)), it.timestamp)
                    } else {
                        AmountPoint(it.usdtEquivalent, it.timestamp)
                    }
                } ?: listOf()
            )
        }

        _assetsChangeProfitChartData.addSourcesWithAction(quote, portfolio) {
            _assetsChangeProfitChartData.setValue(
                portfolio.value?.map {
                    if (portfolioQuote.value == QuoteCode.rialQuoteId()) {
                        AmountPoint(it.rialProfit.divide(BigDecimal(1000000)), it.timestamp)
                    } else {
                        AmountPoint(it.usdtProfit, it.timestamp)
                    }
                } ?: listOf()
            )
        }

        // Items without an investment are left out of the percentage chart
        _assetsPercentData.addSourcesWithAction(quote, portfolio) {
            _assetsPercentData.setValue(
                portfolio.value?.mapNotNull {
                    if (portfolioQuote.value == QuoteCode.rialQuoteId()) {
                        // The ratio is computed as a Float and passed to BigDecimal through its
                        // string form: profit 5 on an investment of 200 gives "0.025", which times
                        // 100 is 2.5.
                        if (it.rialInvestment.signum() == 0) null else AmountPoint(
                            BigDecimal(
                                (it.rialProfit.toFloat() / it.rialInvestment.toFloat()).toString()
                            ).multiply(BigDecimal(100)), it.timestamp
                        )
                    } else {
                        if (it.usdtInvestment.signum() == 0) null else AmountPoint(
                            BigDecimal(
                                (it.usdtProfit.toFloat() / it.usdtInvestment.toFloat()).toString()
                            ).multiply(BigDecimal(100)), it.timestamp
                        )
                    }
                } ?: listOf()
            )
        }
    }

    /**
     * Falls back to the one-week length if periodDays holds null.
     */
    fun refreshPortfolio() {
        portfolioData.setSource(
            portfolioRepo.getPortfolio(days = periodDays.value ?: PortfolioPeriod.ONE_WEEK.days).asLiveData(
                viewModelScope.coroutineContext
            )
        )
    }

    fun activate() {
        activationData.submit(viewModelScope, portfolioRepo.activatePortfolio())
    }

    /**
     * postValue delivers the new quote later on the main thread, so the derived charts update
     * after this call returns, not during it.
     */
    fun setQuote(newQuote: Int) {
        portfolioQuote.postValue(newQuote)
    }

    /**
     * The result keeps the scale of amount × 100 and rounds HALF_EVEN: amount 3 with a totalRial
     * of 7 gives 300/7 ≈ 42.86, which rounds to 43. A zero totalRial makes divide throw, and the
     * catch returns 0f.
     */
    fun percentOf(amount: BigDecimal): Float {
        return try {
            (((amount.multiply(BigDecimal(100))).divide(
                totalRial ?: BigDecimal.ONE,
                RoundingMode.HALF_EVEN
            )).toFloat())
        } catch (e: Exception) {
            0f
        }
    }

    // The portfolio screen's names for the members above.

    val isLoading: LiveData<Boolean> = portfolioLoading
    val amountChanges: LiveData<List<AmountPoint>> = amountChart
    /**
     * Maps the day count back to its period index. The first call throws if no period has that
     * many days, and distinctUntilChanged suppresses repeats of the same index.
     */
    val selectedPeriod: LiveData<Int> = days.map { d -> PortfolioPeriod.values().first { it.days == d }.index }.distinctUntilChanged()
    /**
     * Any day count other than the one-week length shows the month title.
     */
    val headerTitle: LiveData<Int> =
        days.map { if (it == PortfolioPeriod.ONE_WEEK.days) R.string.title_portfolio_week else R.string.title_portfolio_month }
    val walletItemsCount: LiveData<Int> = walletItems.map { it.size }
    val showEmpty: LiveData<Boolean> = portfolio.map { it.isEmpty() }
    val hideEmpty: LiveData<Boolean> = portfolio.map { it.isNotEmpty() }
    val walletItemsError = walletItemsData.error
    /**
     * Emits true for every value walletItemsError delivers.
     */
    val walletError: LiveData<Boolean> = walletItemsError.map { true }
    /** The charts are made here from the portfolio and fail only with it (see [portfolioError]). */
    val chartError: LiveData<Boolean> = MutableLiveData(false)
    val addRequestSuccess = activation
    val addRequestError = activationError

    fun setPeriod(index: Int) = updatePeriod(index)

    /** The type picker's index: rial first, then USDT. */
    fun setType(index: Int) = setQuote(if (index == 0) INDEX_RIAL else INDEX_USDT)

    fun sendAddRequest() = activate()

    /**
     * The percent depends on totalRial, so it reflects the wallet items most recently passed to
     * onWalletItemsChanged.
     */
    fun getWalletItemPercent(amount: BigDecimal): String = formatPercent(percentOf(amount))
}

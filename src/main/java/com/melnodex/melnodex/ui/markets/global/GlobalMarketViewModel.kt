/*
 * Backs a paged list of global currencies, keeping the sort field, direction, change-percent
 * duration, favourites filter, list size and search text as state. Each setter stores its value
 * and calls refreshList. refreshList turns the current state into a single sort flag and a row
 * count for getSortedList. getSortedList cancels the previous collection and posts every
 * PagingData from the repository to globalCurrencies. Two Timers started in init ask the
 * repository to fetch data in the background, and onCleared cancels them.
 */
package com.melnodex.melnodex.ui.markets.global

import android.os.Handler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.prefs.AppPreferenceManager
import currency.GlobalCurrencyRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import com.melnodex.melnodex.models.GlobalCurrencyShort
import java.util.Timer
import java.util.TimerTask
import androidx.paging.PagingData

@HiltViewModel
class GlobalMarketViewModel @Inject constructor(
    private val currencyRepo: GlobalCurrencyRepository,
    private val preferenceManager: AppPreferenceManager
) : ViewModel() {

    /**
     * Read only when getSortedList starts a new collection, so changing it has no effect until
     * refreshList runs; showAllMarkets and showFavoriteMarkets call it for that reason.
     */
    private var loadFavorites = false
    /**
     * Null means no text filter. setSearchQuery stores blank input as null, so the repository
     * never receives whitespace-only text.
     */
    private var searchQuery: String? = null
    /**
     * Each new sort or filter replaces the whole PagingData. postValue is used because the value
     * is set from inside a coroutine.
     */
    val globalCurrencies = MutableLiveData<PagingData<GlobalCurrencyShort>>()

    // Failures of the background refreshes are ignored.
    private val coroutineContext =
        Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }

    /**
     * Read from preferences once, at construction. After that, toggleShowUsdPrice keeps this value
     * and the stored preference the same.
     */
    private val _isShowingUsdPrice = MutableLiveData(preferenceManager.getGlobalMarketShowUsdPrice())
    val isShowingUsdPrice: LiveData<Boolean> = _isShowingUsdPrice

    /**
     * Every state LiveData here starts non-null: rank, ascending, daily, filter off, top 100.
     * refreshList and the current getters rely on that when they use !!.
     */
    private val _sortBy = MutableLiveData(SortBy.RANK)
    val sortBy: LiveData<SortBy> = _sortBy

    private val _sortType = MutableLiveData(SortType.ASC)
    val sortType: LiveData<SortType> = _sortType

    private val _duration = MutableLiveData(Duration.DAILY)
    val duration: LiveData<Duration> = _duration

    private val _isFavFilterOn = MutableLiveData(false)
    val isFavFilterOn: LiveData<Boolean> = _isFavFilterOn

    private val _listCount = MutableLiveData(ListCount.TOP_100)
    val listCount: LiveData<ListCount> = _listCount

    /**
     * Starts as a plain Job, so the first cancel check in getSortedList has an object to test.
     * Every getSortedList call replaces it.
     */
    private var listDataJob: Job = Job()

    private var longRefreshTimer: Timer? = null
    private var shortRefreshTimer: Timer? = null

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the ViewModel,
     * so the debounced refresh runs on that thread.
     */
    private var searchQueryHandler: android.os.Handler = android.os.Handler()
    /**
     * A single shared instance, so that removeCallbacksAndMessages in setSearchQuery cancels any
     * pending refresh before a new one is posted.
     */
    private val searchQueryRunnable = object : Runnable {
        override fun run() {
            refreshList()
        }
    }

    init {
        // The first run comes two hours after construction and then every two hours. A full fetch
        // happens only if the last full fetch is older than the threshold. For example, with the
        // last fetch at T and a run at T+2h+1s, the threshold is T+1s, which is greater than T, so
        // the full list is fetched.
        longRefreshTimer = Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        val threshold =
                            (System.currentTimeMillis() - PERIOD_TWO_HOURS_MILLIS)
                        if (preferenceManager.getGlobalCurrenciesLastFetchTimeMillis() < threshold) {
                            fetchAllCurrencies(threshold)
                        }
                    }
                },
                PERIOD_TWO_HOURS_MILLIS,
                PERIOD_TWO_HOURS_MILLIS
            )
        }

        // Refreshes the whole list when it is older than two hours, otherwise only the top entries.
        shortRefreshTimer = Timer().apply {
            // A delay of 0 makes the first run happen at construction, and later runs follow every
            // five minutes on the Timer's own thread. The fetch itself is launched in
            // viewModelScope with the IO context.
            schedule(
                object : TimerTask() {
                    override fun run() {
                        val allThreshold =
                            (System.currentTimeMillis() - PERIOD_TWO_HOURS_MILLIS)
                        // Passed to the repository as the cutoff for the top-100 refresh, that is,
                        // five minutes before now.
                        val recentThreshold =
                            (System.currentTimeMillis() - PERIOD_FIVE_MINUTES_MILLIS)
                        if (preferenceManager.getGlobalCurrenciesLastFetchTimeMillis() < allThreshold) {
                            fetchAllCurrencies(allThreshold)
                        } else {
                            fetchCurrencies(recentThreshold)
                        }
                    }
                },
                0,
                PERIOD_FIVE_MINUTES_MILLIS
            )
        }
    }

    /**
     * refreshList always sets exactly one flag to true. In fetchTopCount, -1 stands for the full
     * list and 100 for the top entries. loadFavorites and searchQuery are read at the moment the
     * coroutine starts.
     */
    private fun getSortedList(
        sortByRank: Boolean = false,
        sortByPrice: Boolean = false,
        sortByDailyVolume: Boolean = false,
        sortByDailyChangePercentage: Boolean = false,
        sortByWeeklyChangePercentage: Boolean = false,
        sortByMonthlyChangePercentage: Boolean = false,
        sortByYearlyChangePercentage: Boolean = false,
        sortByVolume24h: Boolean = false,
        sortByCirculationSupply: Boolean = false,
        sortByMarketCap: Boolean = false,
        sortByName: Boolean = false,
        sortByViewsCount: Boolean = false,
        sortByCommentsCount: Boolean = false,
        sortByLikesCount: Boolean = false,
        sortByDislikesCount: Boolean = false,
        desc: Boolean = false,
        fetchTopCount: Int = 0
    ) {
        // Without this cancel, the older flow would keep posting pages in the previous order after
        // a new sort or filter has been chosen.
        if (listDataJob.isActive) listDataJob.cancel()

        listDataJob = viewModelScope.launch {
            currencyRepo.getSortedCurrencies(
                scope = viewModelScope,
                sortByRank = sortByRank,
                sortByPrice = sortByPrice,
                sortByDailyVolume = sortByDailyVolume,
                sortByDailyChangePercentage = sortByDailyChangePercentage,
                sortByWeeklyChangePercentage = sortByWeeklyChangePercentage,
                sortByMonthlyChangePercentage = sortByMonthlyChangePercentage,
                sortByYearlyChangePercentage = sortByYearlyChangePercentage,
                sortByVolume24h = sortByVolume24h,
                sortByCirculationSupply = sortByCirculationSupply,
                sortByMarketCap = sortByMarketCap,
                sortByName = sortByName,
                sortByViewsCount = sortByViewsCount,
                sortByCommentsCount = sortByCommentsCount,
                sortByLikesCount = sortByLikesCount,
                sortByDislikesCount = sortByDislikesCount,
                desc = desc,
                fetchTopCount = fetchTopCount,
                loadFavorites = loadFavorites,
                query = searchQuery
            ).collect {
                globalCurrencies.postValue(it)
            }
        }
    }

    /**
     * Rank and name default to ascending and every other field to descending. Choosing PRICE, for
     * example, shows the highest prices first.
     */
    fun setSortBy(by: SortBy) {
        val type =
            if (by == SortBy.RANK || by == SortBy.NAME) SortType.ASC
            else SortType.DESC
        // Keeps the current duration, so switching the sort field does not reset the
        // change-percent period.
        val duration = currentDuration

        _sortBy.value = by
        _sortType.value = type
        _duration.value = duration

        refreshList()
    }

    fun showAllMarkets() {
        loadFavorites = false
        refreshList()
    }

    fun showFavoriteMarkets() {
        loadFavorites = true
        refreshList()
    }

    /** The favourites check box: only the favourites when [isOn], else all again. */
    fun updateFavState(isOn: Boolean) {
        _isFavFilterOn.value = isOn
        if (isOn) showFavoriteMarkets() else showAllMarkets()
    }

    /**
     * Reads sortBy and sortType with !!, which holds because both start non-null. Only
     * CHANGE_PERCENT looks at the duration to pick one of four flags.
     */
    fun refreshList() {
        val desc = sortType.value!! == SortType.DESC
        val fetchTopCount =
            when (currentListCount) {
                // FULL maps to -1 and TOP_100 to 100, which are the two counts getSortedList
                // passes on as fetchTopCount.
                ListCount.FULL -> -1
                ListCount.TOP_100 -> 100
            }

        val by = sortBy.value!!
        when (by) {
            SortBy.RANK -> getSortedList(
                sortByRank = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.CHANGE_PERCENT -> {
                val duration = currentDuration

                when (duration) {
                    Duration.DAILY -> getSortedList(
                        sortByDailyChangePercentage = true,
                        desc = desc,
                        fetchTopCount = fetchTopCount
                    )

                    Duration.WEEKLY -> getSortedList(
                        sortByWeeklyChangePercentage = true,
                        desc = desc,
                        fetchTopCount = fetchTopCount
                    )

                    Duration.MONTHLY -> getSortedList(
                        sortByMonthlyChangePercentage = true,
                        desc = desc,
                        fetchTopCount = fetchTopCount
                    )

                    Duration.YEARLY -> getSortedList(
                        sortByYearlyChangePercentage = true,
                        desc = desc,
                        fetchTopCount = fetchTopCount
                    )
                }
            }

            SortBy.MARKET_CAP -> getSortedList(
                sortByMarketCap = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.VOLUME_24H -> getSortedList(
                sortByVolume24h = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.CIRCULATING_SUPPLY -> getSortedList(
                sortByCirculationSupply = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.PRICE -> getSortedList(
                sortByPrice = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.NAME -> getSortedList(
                sortByName = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.VIEWS_COUNT -> getSortedList(
                sortByViewsCount = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.COMMENTS_COUNT -> getSortedList(
                sortByCommentsCount = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.LIKES_COUNT -> getSortedList(
                sortByLikesCount = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            SortBy.DISLIKES_COUNT -> getSortedList(
                sortByDislikesCount = true,
                desc = desc,
                fetchTopCount = fetchTopCount
            )

            else -> {}
        }
    }

    /**
     * Any value other than ASC becomes ASC, so the toggle moves between just the two directions.
     */
    fun toggleSortType() {
        val type =
            if (_sortType.value == SortType.ASC) SortType.DESC
            else SortType.ASC

        _sortType.value = type
        refreshList()
    }

    /**
     * Changes only the displayed price currency and its stored preference. The list is not
     * reloaded.
     */
    fun toggleShowUsdPrice() {
        _isShowingUsdPrice.value = !_isShowingUsdPrice.value!!
        preferenceManager.saveGlobalMarketShowUsdPrice(_isShowingUsdPrice.value!!)
    }

    /**
     * cancel stops future runs of each Timer, and purge removes its cancelled tasks. Coroutines
     * started in viewModelScope, including listDataJob and the fetches, end when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        longRefreshTimer?.apply {
            cancel()
            purge()
            longRefreshTimer = null
        }
        shortRefreshTimer?.apply {
            cancel()
            purge()
            shortRefreshTimer = null
        }
    }

    /**
     * Compares the raw input with the stored value. Each call removes the pending refresh and
     * posts a new one, so the list reloads once, 1000 ms after the last change.
     */
    fun setSearchQuery(s: String?) {
        if (s == searchQuery) return

        searchQuery =
            if (s == null || s.trim().isEmpty()) null
            else s

        searchQueryHandler.removeCallbacksAndMessages(null)
        searchQueryHandler.postDelayed(searchQueryRunnable, 1000L)
    }

    /**
     * Stores the period and reloads. Only CHANGE_PERCENT sorting reads it in refreshList.
     */
    fun setDuration(duration: Duration) {
        _duration.value = duration
        refreshList()
    }

    /**
     * Changes the count given to getSortedList: -1 for FULL, 100 for TOP_100.
     */
    fun setListCount(count: ListCount) {
        _listCount.value = count
        refreshList()
    }

    /**
     * collect() drains the flow, and the time is saved only after it finishes. If the fetch
     * throws, the empty handler absorbs the error and no time is saved, so the next timer run
     * tries the full fetch again.
     */
    private fun fetchAllCurrencies(threshold: Long) {
        viewModelScope.launch(coroutineContext) {
            currencyRepo.fetchGlobalCurrencies(Int.MAX_VALUE, threshold).collect()
            preferenceManager.saveGlobalCurrenciesLastFetchTimeMillis(System.currentTimeMillis())
        }
    }

    /**
     * Saves no timestamp, so these frequent top-100 refreshes never postpone the two-hour full
     * fetch.
     */
    private fun fetchCurrencies(threshold: Long) {
        viewModelScope.launch(coroutineContext) {
            currencyRepo.fetchGlobalCurrencies(100, threshold).collect()
        }
    }

    /**
     * Each getter uses !! and would throw on null. The backing LiveData start non-null and are
     * only set from non-null parameters.
     */
    val currentDuration: Duration get() = _duration.value!!

    val currentListCount: ListCount get() = _listCount.value!!

    val currentSortBy get() = _sortBy.value!!

    val currentSortType get() = _sortType.value!!

    /**
     * Two hours is 7,200,000 ms and five minutes is 300,000 ms. The L on the last factor makes
     * each product a Long.
     */
    companion object {
        const val PERIOD_TWO_HOURS_MILLIS = 1000 * 60 * 60 * 2L
        const val PERIOD_FIVE_MINUTES_MILLIS = 1000 * 60 * 5L
    }
}

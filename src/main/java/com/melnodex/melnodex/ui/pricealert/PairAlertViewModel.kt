/*
 * Backs the pair alert screen with a single pair, the list of pairs, list load errors and the
 * stored daily alert status. Repository flows are turned into LiveData tied to viewModelScope.
 * Each load hands that LiveData to a DataSource, whose data and errors are then exposed. List
 * errors become one-shot Events, and the stored alert status is mirrored as a non-null Boolean.
 * updateAlertWork keeps one hourly WorkManager job per pair in step with the switch and saves the
 * new status through the alert repository.
 */
package com.melnodex.melnodex.ui.pricealert

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairShort
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.AlertRepository
import repository.PairRepository
import java.util.concurrent.TimeUnit

@HiltViewModel
class PairAlertViewModel @Inject constructor(
    private val alertRepo: AlertRepository,
    private val pairRepo: PairRepository
) : ViewModel() {

    private val pairDataSource = DataSource<CurrencyPair>()
    private val pairSuccess = pairDataSource.liveData

    private val pairsDataSource = DataSource<List<CurrencyPairShort>>()
    private val pairsSuccess = pairsDataSource.liveData
    private val _pairsErrors = pairsDataSource.errors

    private var pairLocalAlertDataSource: LiveData<Boolean?>? = null
    private val pairLocalAlertData = androidx.lifecycle.MediatorLiveData<Boolean>()

    val pair: LiveData<CurrencyPair>
        get() = pairSuccess

    val pairs: LiveData<List<CurrencyPairShort>>
        get() = pairsSuccess

    /**
     * Public wrapper around the list errors, so that each error is delivered as a fresh Event
     * which the fragment consumes once.
     */
    val pairsErrors: MediatorLiveData<Event<Unit>> = MediatorLiveData()

    val dailyLocalAlertStatus: LiveData<Boolean> = pairLocalAlertData

    init {
        pairsErrors.addSource(_pairsErrors) { onPairsError() }
    }

    private fun onPairsError() {
        // postValue is used, so the Event reaches observers on the main thread.
        pairsErrors.postValue(Event(Unit))
    }

    private fun onLocalAlertChanged(status: Boolean?) {
        // A null status, for a pair with no stored alert, shows as unchecked.
        pairLocalAlertData.value = status ?: false
    }

    fun observeLocalAlert(pairId: Long) {
        // asLiveData with viewModelScope's context stops the flow collection when the view model
        // is cleared.
        pairLocalAlertDataSource = alertRepo.observeAlert(pairId).asLiveData(viewModelScope.coroutineContext)
        pairLocalAlertData.addSource(pairLocalAlertDataSource!!) {
            onLocalAlertChanged(it)
        }
    }

    fun loadPair(pairId: Long) {
        pairDataSource.setSource(
            pairRepo.getPair(pairId).asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun loadPairs() {
        pairsDataSource.setSource(
            pairRepo.observePairs().asLiveData(viewModelScope.coroutineContext)
        )
    }

    /**
     * Builds a new LiveData on each call. countPairs runs on the IO dispatcher, and the result is
     * posted from there. For example, a count of 0 gives false.
     */
    fun hasPairs(): LiveData<Boolean> {
        val hasPairs = MutableLiveData<Boolean>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                hasPairs.postValue(pairRepo.countPairs() > 0)
            }
        }
        return hasPairs
    }

    /**
     * alertId is used as the pair id, both in the worker's input data and in the unique work name.
     * The status is saved in the repository after the work is scheduled or cancelled.
     */
    fun updateAlertWork(alertId: Long, status: Boolean, context: Context) {
        val instance = WorkManager.getInstance(context)
        if (status) {
            val data = Data.Builder()
                .putLong("pairId", alertId)
                .build()

            val constraint = Constraints
                .Builder()
                .apply {
                    setRequiresBatteryNotLow(true)
                    setRequiredNetworkType(NetworkType.CONNECTED)
                }

            // The job repeats every hour. The initial delay below puts the first poll one hour
            // after the alert is turned on, not right away.
            val workRequest = PeriodicWorkRequest.Builder(
                PriceAlertPollWorker::class.java,
                1,
                TimeUnit.HOURS
            )

                .setInputData(data)
                .setConstraints(constraint.build())
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()
            // Work is unique per pair so it can be replaced or cancelled later
            instance.enqueueUniquePeriodicWork(
                "work$alertId",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
        } else {
            // Uses the same "work$alertId" name as the enqueue call, so for pair 42 the job named
            // "work42" is cancelled.
            instance.cancelUniqueWork("work$alertId")
        }
        alertRepo.updateAlert(alertId, status)
    }
}

/*
 * Backs the withdrawal details screen. loadWithdrawalItem sets the item source, and each item
 * delivered while isFavorite is observed rebinds the favorite status and restarts price collection
 * into _itemPriceData. The report, favorite toggle, cancellation and report-info actions read the
 * current item and do nothing until one has loaded. Results come back through DataSource and
 * SubmissionLiveData holders, while taps and messages are posted as Event values for the UI to
 * observe.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.utils.addSources
import repository.WithdrawAddressesRepository as FavAddressRepository
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import common.DataSource
import common.Event
import com.melnodex.melnodex.models.ReportInfo
import com.melnodex.melnodex.models.SendReportResult
import com.melnodex.melnodex.models.WithdrawalDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.PairRepository
import report.ReportRepository
import wallet.WalletRepository

@HiltViewModel
class WithdrawalDetailsViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val reportRepo: ReportRepository,
    private val favAddressRepo: FavAddressRepository,
    private val pairRepo: PairRepository
) : ViewModel() {

    /**
     * Holds the loaded withdrawal. Every action below reads its current value, so each is a no-op
     * while it is still null.
     */
    private val withdrawalItemData = DataSource<WithdrawalDetails>()
    val withdrawalItem = withdrawalItemData.data
    private val errors = withdrawalItemData.error

    private val withdrawalReportData = DataSource<SendReportResult?>()
    val withdrawalReport = withdrawalReportData.data
    val withdrawalReportError = withdrawalReportData.error

    private val withdrawalReportInfoData = DataSource<ReportInfo?>()
    val withdrawalReportInfo = withdrawalReportInfoData.data

    private val infoLoadingData = MutableLiveData(true)
    val infoLoading: LiveData<Boolean> = infoLoadingData

    /**
     * Latest buy price of the item's pair, written by ItemPriceCollector. It stays null until the
     * first pair update arrives, and it can hold the old pair's price until a newly loaded item's
     * pair emits.
     */
    internal val _itemPriceData = MutableLiveData<BigDecimal>()

    private val _isFavorite = MediatorLiveData<Boolean>()
    val isFavorite: LiveData<Boolean> = _isFavorite
    /**
     * Kept so the previous item's favorite flow can be detached before the next one is attached.
     * Without it, the status of an older address could keep overwriting isFavorite.
     */
    private var lastIsFavoriteSource: LiveData<Boolean>? = null
    private var itemPriceJob: Job? = null

    private val isFavoriteToggleData = SubmissionLiveData<Unit>()
    val onIsFavoriteToggleError = isFavoriteToggleData.errorEvent

    private val cancellationData = SubmissionLiveData<Unit>()
    val isCancelling = cancellationData.isSubmitting
    val onCancelled = cancellationData.submittedEvent
    val onCancellationError = cancellationData.errorEvent

    /**
     * Carries a string resource id and a flag. The flag is true on the missing-link paths below
     * and false after a successful copy.
     */
    val displayMessage = MutableLiveData<Event<Pair<Int, Boolean>>>()

    private val _onVerifyButtonClickEvent = MutableLiveData<Event<Unit>>()
    val onVerifyButtonClickEvent: LiveData<Event<Unit>> = _onVerifyButtonClickEvent

    private val _onCancellationConfirmationNeededEvent = MutableLiveData<Event<Unit>>()
    val onCancelConfirmNeededEvent: LiveData<Event<Unit>> = _onCancellationConfirmationNeededEvent

    private val _onReportOptionsNeededEvent = MutableLiveData<Event<Unit>>()
    val onReportOptionsNeededEvent: LiveData<Event<Unit>> = _onReportOptionsNeededEvent

    private val _onConfirmClicked = MediatorLiveData<Event<Unit>>()
    val onConfirmClicked: LiveData<Event<Unit>> = _onConfirmClicked

    private val _onCancelClicked = MediatorLiveData<Event<Unit>>()
    val onCancelClicked: LiveData<Event<Unit>> = _onCancelClicked

    init {
        infoLoadingData.value = true
        // MediatorLiveData only observes its sources while it is active. Items therefore reach
        // onItemChanged only while isFavorite has an active observer.
        _isFavorite.addSource(withdrawalItem) { item ->
            onItemChanged(item)
        }
    }

    // Rebinds the favorite status to the new item and starts observing its pair price.
    private fun onItemChanged(item: WithdrawalDetails) {
        lastIsFavoriteSource?.let { source -> _isFavorite.removeSource(source) }

        val favoriteSource = favAddressRepo.getFavoriteStatus(
            item.currencyId, item.address
        ).asLiveData(viewModelScope.coroutineContext)
        lastIsFavoriteSource = favoriteSource
        _isFavorite.addSources(
            favoriteSource
        )
        // Collection runs until the next item arrives or viewModelScope is cleared. A null pairId
        // starts no price updates.
        itemPriceJob?.cancel()
        itemPriceJob = viewModelScope.launch {
            item.rialPairId?.let { pairId ->
                pairRepo.getPair(pairId).collect(ItemPriceCollector(viewModel = this@WithdrawalDetailsViewModel))
            }
        }
    }

    fun copyDepositLink(item: WithdrawalDetails, context: Context) {
        if (item.depositLink != null) {

            UiUtils.copyToClipboard(
                context,
                "deposit link",
                item.depositLink!!
            )
            // Both branches use setValue, so this method must be called on the main thread.
            displayMessage.value =
                Event(Pair(R.string.message_copied_to_clipboard, false))
        } else {
            displayMessage.value =
                Event(Pair(R.string.no_copy_link, true))
        }
    }

    fun openDepositLink(item: WithdrawalDetails, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)

        // NEW_TASK lets the start succeed from a non-Activity context. The flag is set on the
        // chooser as well, because the chooser is the intent that is actually started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (item.depositLink != null) {
            intent.data = Uri.parse(item.depositLink)
            val chooser = Intent.createChooser(intent, "Open With")
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, chooser, null)

        } else {
            displayMessage.value =
                Event(Pair(R.string.no_available_link, true))
        }

    }

    fun updateWithdrawalReport() {
        // Volume is the amount times the last known price, for example 2 × 1500 = 3000. If the
        // price has not arrived yet, the volume falls back to zero instead of failing.
        withdrawalItem.value?.let { item ->
            withdrawalReportData.setSource(
                reportRepo.createWithdrawalReport(
                    amount = item.amount,
                    volume = withdrawalItem.value?.amount?.times(
                        _itemPriceData.value ?: BigDecimal.ZERO
                    ) ?: BigDecimal.ZERO,
                    address = item.address,
                    chain = item.network,
                    depositLink = item.depositLink,
                    currencyId = item.currencyId,
                    memo = item.memo,
                    transactionId = item.id,
                    typeId = ErrorTrackingTypeId.WITH_DRAW.value
                ).asLiveData(viewModelScope.coroutineContext)
            )
        }
    }

    /**
     * Replaces the item source. Whatever it emits reaches withdrawalItem and, through the observer
     * set up in init, onItemChanged.
     */
    fun loadWithdrawalItem(id: Long) {
        withdrawalItemData.setSource(
            walletRepo.loadWithdrawal(id).asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun toggleFavorite() {
        // Sends the withdrawal's own id as favoriteAddressId with no currency. Failures surface
        // through onIsFavoriteToggleError.
        withdrawalItem.value?.let { item ->
            isFavoriteToggleData.submit(
                viewModelScope,
                favAddressRepo.setFavorite(
                    currencyId = null,
                    favoriteAddressId = item.id
                )
            )
        }
    }

    fun cancelWithdrawal() {
        withdrawalItem.value?.let { item ->
            val withdrawalId = item.id
            viewModelScope.launch {
                cancellationData.handleSubmission(
                    walletRepo.cancelWithdrawal(withdrawalId),
                    false
                )
            }
        }
    }

    fun loadReportInfo() {
        // Re-setting the source replaces any earlier report-info request for a previous item.
        withdrawalItem.value?.let { item ->
            withdrawalReportInfoData.setSource(
                reportRepo.getReportInfo(
                    withdrawId = item.id
                ).asLiveData(viewModelScope.coroutineContext)
            )
        }
    }

    /**
     * These emitters use postValue, so they can be called from any thread. If several posts happen
     * before the main thread runs, only the last one is delivered.
     */
    fun requestCancellationConfirmation() {
        _onCancellationConfirmationNeededEvent.postValue(Event(Unit))
    }

    fun emitCancelClicked() {
        _onCancelClicked.postValue(Event(Unit))
    }

    fun emitConfirmClicked() {
        _onConfirmClicked.postValue(Event(Unit))
    }

    fun emitReportOptionsNeeded() {
        _onReportOptionsNeededEvent.postValue(Event(Unit))

    }

    fun emitVerifyButtonClick() {
        _onVerifyButtonClickEvent.postValue(Event(Unit))
    }

    /**
     * Uses setValue, so it must run on the main thread. Nothing in this class sets infoLoading
     * back to true afterwards.
     */
    fun hideInfoLoading() {
        infoLoadingData.value = false
    }
}

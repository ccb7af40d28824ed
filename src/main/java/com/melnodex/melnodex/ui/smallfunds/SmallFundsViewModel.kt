/*
 * Loads the user's small wallet balances and runs a convert-confirmation flow for them. On
 * creation it starts collecting the repository's fetch flow: Loading sets isGettingWalletItem to
 * true, and Success attaches the repository's smallFundsFlow as the source behind smalls. The
 * convert steps are separate LiveData signals that the UI triggers, each value wrapped in Event.
 * confirmConvert hands the repository's conversion to SubmissionLiveData, which feeds the
 * convertConfirm, confirmError and confirmLoading observers.
 */
package com.melnodex.melnodex.ui.smallfunds

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.utils.SubmissionLiveData
import common.DataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import common.Event
import wallet.WalletRepository
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.WalletItemShort
import resource.Resource

@HiltViewModel
class SmallFundsViewModel @Inject constructor (
    private val walletRepo: WalletRepository
) : ViewModel() {
    /**
     * Backs both smalls and smallLoadings; it receives list data only after a fetch succeeds and
     * getFundsList adds a source to it.
     */
    private val smallFundsData = DataSource<List<WalletItemShort>>()
    val smalls = smallFundsData.liveData
    val smallLoadings = smallFundsData.loading

    private val _isGettingWalletItem = MutableLiveData<Boolean>()
    val isGettingWalletItem: LiveData<Boolean> = _isGettingWalletItem

    init {
        getFundsList()
    }

    /**
     * Public, so the UI can call it again; each call starts its own collection of fetchSmallFunds
     * in viewModelScope, which is cancelled when the ViewModel is cleared.
     */
    fun getFundsList() {
        viewModelScope.launch {
            val response = walletRepo.fetchSmallFunds()
            response.collect {
                when (it) {
                    is Resource.Success -> {
                        _isGettingWalletItem.postValue(false)
                        // The list is read from smallFundsFlow rather than from this response;
                        // passing viewModelScope's context ties that flow's collection to the
                        // ViewModel's lifetime.
                        smallFundsData.addSource(
                            walletRepo.smallFundsFlow().asLiveData(viewModelScope.coroutineContext)
                        )
                    }
                    is Resource.Loading -> {
                        _isGettingWalletItem.postValue(true)
                    }
                    else -> {
                        // Any other Resource, such as an error, only clears the flag; smalls keeps
                        // whatever it already held.
                        _isGettingWalletItem.postValue(false)
                    }
                }
            }
        }
    }

    private val _convertNeeded = MutableLiveData<Event<Boolean>>()
    val convertNeeded: LiveData<Event<Boolean>> = _convertNeeded

    private val _convertConfirmData = SubmissionLiveData<Unit>()
    val convertConfirm = _convertConfirmData.submittedEvent
    val confirmError = _convertConfirmData.errorEvent
    val confirmLoading = _convertConfirmData.isSubmitting

    private val _onConvertingConfirmedClicked = MutableLiveData<Event<Unit>>()
    val onConvertingConfirmedClicked: LiveData<Event<Unit>> = _onConvertingConfirmedClicked

    private val _onCancelConvertingClicked = MutableLiveData<Event<Unit>>()
    val onCancelConvertingClicked: LiveData<Event<Unit>> = _onCancelConvertingClicked

    /**
     * Like confirmConverting, this only emits an event for observers; it neither cancels nor
     * starts the conversion.
     */
    fun cancelConverting() {
        _onCancelConvertingClicked.postValue(Event(Unit))
    }

    /**
     * This sets value rather than posting it, so it must be called on the main thread, unlike the
     * other event triggers here.
     */
    fun showConvertNeeded() {
        _convertNeeded.value = Event(true)
    }

    fun confirmConvert(
        selectedIds: List<Long>,
        context: Context
    ) {
        // selectedIds is passed to convertSmallFunds as given; the result reaches the UI only
        // through convertConfirm, confirmError and confirmLoading.
        _convertConfirmData.submit(
            viewModelScope,
            walletRepo.convertSmallFunds(
                selectedIds = selectedIds
            )
        )
    }

    fun confirmConverting() {
        _onConvertingConfirmedClicked.postValue(Event(Unit))
    }
}

/*
 * Backs a withdrawal verification screen by loading a withdrawal's verification status, exposing
 * the receiving cell number and submitting the verification code with an optional authenticator
 * code. Call loadVerificationStatus (or setWithdrawId) first: it records withdrawId and points
 * statusData at the repository's status flow, and verifyWithdraw does nothing until an id is
 * recorded. Each status that arrives passes through the status mediator, which drives receiver,
 * onVerificationLoaded and onSendCodeResult. Results of each request go through SubmissionLiveData
 * holders, and the init block forwards them into the public mediators. The two-factor status is
 * requested once, when the view model is built.
 */
package com.melnodex.melnodex.ui.wallet.wd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import base.BaseViewModel
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.data.remote.utils.EmptyResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import common.DataSource
import common.Event
import kotlinx.coroutines.launch
import wallet.WalletRepository

@HiltViewModel
class VerificationViewModel @Inject constructor(
    private val walletRepo: WalletRepository,
    private val authRepo: AuthRepository,
) : BaseViewModel() {
    /**
     * Its source is replaced on every loadVerificationStatus call, so only the latest withdrawal's
     * status flows on.
     */
    private val statusData = DataSource<VerificationStatus>()

    // Hands each loaded status' state to the base view model before passing the status on
    private val status: LiveData<VerificationStatus> =
        MediatorLiveData<VerificationStatus>().apply {
            addSource(statusData.data) {
                onStateLoaded(it.state)
                value = it
            }
        }

    private val _isLoadingVerification = MediatorLiveData<Boolean>()
    override val isLoadingVerification: LiveData<Boolean> = _isLoadingVerification

    /**
     * Emits a new one-shot Event for each status that arrives, so a reload fires it again.
     */
    private val onVerificationLoaded = status.map { Event(Unit) }
    val onVerificationLoadFailed: LiveData<Event<Throwable>> = statusData.error.map { Event(it) }

    /**
     * A status without a cell number yields an empty string rather than null.
     */
    override val receiver: LiveData<String> = status.map { it.cellNumber.orEmpty() }

    private val _onVerified = MediatorLiveData<Event<Unit>>()
    val onVerified: LiveData<Event<Unit>> = _onVerified

    private val _isVerifying = MediatorLiveData<Boolean>()
    override val isVerifying: LiveData<Boolean> = _isVerifying

    private val _onVerificationError = MediatorLiveData<Event<Throwable>>()
    val onVerificationError: LiveData<Event<Throwable>> = _onVerificationError

    private val withdrawVerificationData = SubmissionLiveData<EmptyResponse>()

    private val isVerifyingWithdraw = withdrawVerificationData.isSubmitting
    private val onWithdrawVerified = withdrawVerificationData.submittedEvent
    private val onWithdrawVerificationError = withdrawVerificationData.errorEvent

    private val sendingCodeData = SubmissionLiveData<Unit>()

    val isSending: LiveData<Boolean> = sendingCodeData.isSubmitting
    private val sendCode = sendingCodeData.submittedEvent
    private val sendError = sendingCodeData.errorEvent

    /**
     * The value -1 marks that no withdrawal has been loaded, and verifyWithdraw returns early
     * while it holds.
     */
    var withdrawId: Long = -1L

    private val TwostatusData = SubmissionLiveData<TwoFAStatus>()

    private val isGettingStatus = TwostatusData.isSubmitting
    val onSuccessStatus: LiveData<Event<TwoFAStatus>> = TwostatusData.submittedEvent
    private val onStatusError = TwostatusData.errorEvent

    init {
        // Keeps the inherited stateData in step with each loaded status' state.
        stateData.addSource(statusData.data.map { it.state }) { stateData.value = it }
        // Only success is passed on: the response payload is dropped and replaced by a fresh
        // Event(Unit).
        _onVerified.addSource(onWithdrawVerified) { _onVerified.value = Event(Unit) }
        _isVerifying.addSource(isVerifyingWithdraw) { _isVerifying.value = it }
        _onVerificationError.addSource(onWithdrawVerificationError) {
            _onVerificationError.value = it
        }
        _isLoadingVerification.addSource(isSending) { }
        // Runs once per view model instance, and its result is delivered through onSuccessStatus.
        TwostatusData.submit(viewModelScope, authRepo.getTwoFAStatus())
    }

    /**
     * The id is stored before the source is set, so a later verifyWithdraw call uses this
     * withdrawal even before its status arrives.
     */
    fun loadVerificationStatus(withdrawId: Long) {
        this.withdrawId = withdrawId
        statusData.setSource(
            walletRepo
                .getWithdrawVerificationStatus(withdrawId)
                .asLiveData(viewModelScope.coroutineContext),
        )
    }

    public override fun onCleared() = Unit

    /** The code step's screen names. */
    private var withdrawType = 0

    fun setWithdrawType(type: Int) {
        withdrawType = type
    }

    /**
     * Java callers see this as loadWithdraw, and it only delegates to loadVerificationStatus.
     */
    @JvmName("loadWithdraw")
    fun setWithdrawId(id: Long) = loadVerificationStatus(id)

    fun verify(code: Int, authenticatorCode: Int?) = verifyWithdraw(code, authenticatorCode)

    /** A code verified or being verified. */
    val onLoading: LiveData<Boolean> get() = isVerifying

    /** Each answer to a request for the code: where it went. */
    val onSendCodeResult: LiveData<VerificationStatus> get() = status

    fun verifyWithdraw(code: Int, authenticatorCode: Int?) {
        if (withdrawId == -1L) return

        // Pad the code with leading zeros to six digits
        val correctCode = authenticatorCode?.let {
            // For example, 4213 has four digits and becomes "004213", while 1234567 is kept as
            // "1234567". A null authenticator code stays null.
            if (it.toString().length < 6) "0".repeat(6 - it.toString().length) + it
            else it.toString()
        }

        viewModelScope.launch {
            // The outcome flows through withdrawVerificationData into _isVerifying, _onVerified
            // and _onVerificationError.
            withdrawVerificationData.handleSubmission(
                walletRepo.verifyWithdraw(
                    withdrawId,
                    code,
                    correctCode,
                ),
                false,
            )
        }
    }
}

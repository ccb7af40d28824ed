/*
 * Drives verification of one withdrawal. The status comes either from the repository or from a
 * status handed in, and an entered code is submitted for the selected withdrawal id. The status,
 * the verified flag and status errors are read from statusSource, while loading, success and
 * submission errors are read from submission. selectWithdraw must run before verifyWithdraw, or
 * the code is never sent.
 */
package com.melnodex.melnodex.ui.wallet.wd

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.client.data.ApiResponse
import app.client.data.repository.WalletRepository
import app.client.presentation.screens.base.BaseViewModel
import app.client.utils.ObservableResult
import app.client.utils.ResultWrapper
import app.common.util.livedata.extensions.peek
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import java.io.Serializable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class WithdrawVerificationViewModel (
    private val walletRepo: WalletRepository
) : BaseViewModel() {

    /**
     * A value of -1 means that no withdrawal has been selected yet.
     */
    private var withdrawId = -1L

    private val statusSource = ObservableResult<VerificationStatus>()

    private val status = statusSource
        .data
        .peek {
            updateDetails(it.details)
        }

    private val verified = statusSource.verified

    init {
        // mapped result is not kept
        Transformations.map(status) {
            ResultWrapper(Unit)
        }
    }

    private val verificationErrors = Transformations.map(statusSource.error) {
        ResultWrapper(it)
    }

    private val submission = SubmissionLiveData<Unit>()

    private val successEvents = submission.success

    private val submissionErrors = submission.errors

    private val loading = submission.loading

    private val statusMessage = Transformations.map(status) {
        it.message
    }

    override val loadingState: LiveData<Boolean>
        get() = loading

    override val successState: LiveData<ResultWrapper<Unit>>
        get() = successEvents

    override val errorState: LiveData<ResultWrapper<Throwable>>
        get() = submissionErrors

    override fun getStatusMessage() = statusMessage

    override fun getVerificationStatus() = status

    override fun getVerified() = verified

    override fun getErrorEvents() = verificationErrors

    /**
     * The id is stored even when shouldFetchStatus is false, so a status given through
     * setVerificationStatus can still be verified against it.
     */
    override fun selectWithdraw(withdrawId: Long, shouldFetchStatus: Boolean) {
        this.withdrawId = withdrawId
        if (shouldFetchStatus) {
            statusSource.setSource(
                walletRepo
                    .getWithdrawStatus(withdrawId)
                    .asLiveData(viewModelScope.coroutineContext)
            )
        }
    }

    /**
     * This wraps the given status in a one-item flow, so it arrives as a successful response
     * without a repository call. Data that is not a VerificationStatus throws ClassCastException.
     */
    override fun setVerificationStatus(data: Serializable) {
        val status = (data as VerificationStatus)
        statusSource.setSource(flow<ApiResponse<VerificationStatus>> {
            emit(ApiResponse.Success(status))
        }.asLiveData(viewModelScope.coroutineContext))
    }

    /**
     * Codes entered before selectWithdraw are dropped. The repository result goes to submission,
     * which feeds the loading, success and error states.
     */
    override fun verifyWithdraw(code: Int) {
        if (withdrawId != -1L) {
            viewModelScope.launch {
                submission.submit(walletRepo.verify(withdrawId, code))
            }
        }
    }

    override fun onCleared() {
    }

}

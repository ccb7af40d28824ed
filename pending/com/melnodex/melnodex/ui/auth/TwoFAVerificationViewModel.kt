/*
 * Drives a two-factor verification screen by turning a stream of 2FA status values into the
 * verification outputs of the base view model. A status arrives either from data the screen passes
 * in or from the repository. Each new status picks the next step: an SMS change requests a code at
 * once, and a Google Authenticator change resets the timer and message. A status with neither
 * change counts as success. verify submits the code to the matching repository call and then
 * reloads the status, so the result flows back through the same path.
 */
package com.melnodex.melnodex.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.data.ApiResponse
import app.core.data.repository.AuthRepository
import app.core.main.ui.base.BaseVerificationViewModel
import app.core.util.ObservableResult
import app.core.util.ResultWrapper
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import kotlinx.coroutines.launch
import java.io.Serializable

class TwoFAVerificationViewModel(
    private val authRepo: AuthRepository
) : BaseVerificationViewModel() {
    private val twoFAStatusSource = ObservableResult<TwoFAStatus>()
    /**
     * The mapping runs its side effects only while something observes twoFAStatus, such as
     * successEvent below; the status value itself passes through unchanged.
     */
    val twoFAStatus: LiveData<TwoFAStatus> =
        twoFAStatusSource.data.map { status ->
            when {
                status.isChangingSms() -> {
                    immediateSubmission.createSubmitter(viewModelScope, authRepo.requestVerificationCode())
                }

                status.isChangingGoogleAuth() -> {
                    setTimerValue(0)
                    timer.value = -1L
                    messageEvent.value = null
                }
            }
            status
        }

    private val verificationSubmission = SubmissionLiveData<Unit>()

    private val immediateSubmission = SubmissionLiveData<VerificationStatus>()

    private val messageEvent = MediatorLiveData<String>()
    override val message: LiveData<String>
        get() = messageEvent

    init {
        MutableLiveData<Boolean>()
    }

    private val submitEnabledEvent = MediatorLiveData<Boolean>()
    override val submitEnabled: LiveData<Boolean>
        get() = submitEnabledEvent

    private val errorEvent = MediatorLiveData<ResultWrapper<Throwable>>()
    override val error: LiveData<ResultWrapper<Throwable>>
        get() = errorEvent

    override val loading: LiveData<Boolean>
        get() = verificationSubmission.loading

    private val successEvent = MediatorLiveData<ResultWrapper<Unit>>()
    override val success: LiveData<ResultWrapper<Unit>>
        get() = successEvent

    override val submissionError: LiveData<ResultWrapper<Throwable>>
        get() = verificationSubmission.error

    init {
        // False while either the status or the immediate submission is loading
        for (source in arrayOf(twoFAStatusSource.loading, immediateSubmission.loading)) {
            submitEnabledEvent.addSource(source) {
                submitEnabledEvent.value =
                    !(twoFAStatusSource.loading.value == true || immediateSubmission.loading.value == true)
            }
        }
        errorEvent.addSource(twoFAStatusSource.error.map { ResultWrapper(it) }) { errorEvent.value = it }
        errorEvent.addSource(immediateSubmission.error) { errorEvent.value = it }
        messageEvent.addSource(immediateSubmission.data) {
            messageEvent.value = it.content.message
        }
        // Each code-request response carries a reminder value, which is wrapped so that only a
        // successful value reaches setTimerValue.
        timer.addSource(immediateSubmission.data.map { immediateData ->
            ResultWrapper(immediateData.content.reminder)
        }) {
            it.asSuccess()?.let { value ->
                setTimerValue(value)
            }
        }
        // Success fires only for a status that is neither changing SMS nor changing Google
        // Authenticator, so the flow ends once no pending change is reported.
        successEvent.addSource(twoFAStatus) { status ->
            if (!status.isChangingSms() && !status.isChangingGoogleAuth()) {
                successEvent.value = ResultWrapper(Unit)
            }
        }
    }

    override fun setVerificationImmediateData(data: Serializable) {
        // Wraps the passed object in a one-shot LiveData so it takes the same status path as a
        // repository load; the cast throws if the object is not a TwoFAStatus.
        twoFAStatusSource += liveData<ApiResponse<TwoFAStatus>> {
            emit(ApiResponse.Success(data as TwoFAStatus))
        }
    }

    override fun startTimer(time: Long, isResend: Boolean) {
        // Only a resend reloads the status from the repository, and that reload re-runs the
        // mapping above, which may request a new SMS code.
        if (isResend) {
            twoFAStatusSource += authRepo.getTwoFAStatus().asLiveData(viewModelScope.coroutineContext)
        }
    }

    override fun verify(code: Int) {
        // With no known status there is nothing to submit, so the call returns; after the
        // submission the status is reloaded, so a finished change reaches successEvent.
        val status = twoFAStatus.value ?: return
        viewModelScope.launch {
            when {
                status.isChangingSms() -> verificationSubmission(authRepo.submitSmsCode(code.toString()))
                status.isChangingGoogleAuth() -> verificationSubmission(authRepo.submitGoogleAuthCode(code.toString()))
            }
            startTimer(0, true)
        }
    }

    override fun clear() {

    }
}

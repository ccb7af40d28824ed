/*
 * Runs an activation-code screen. A verification status posted into statusSource makes the view
 * model request an activation code for the status target and remember that target for resends. The
 * loading, error and result streams of the status, activation and verification requests are merged
 * into the message, enabled, errors, timer and success streams that the screen observes.
 * sendVerificationCode reads the target back from message, so a status must have arrived first.
 */
package com.melnodex.melnodex.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import core.app.data.ApiResponse
import core.app.data.auth.AuthRepository
import core.app.main.model.ActivationResponse
import core.app.main.prefs.Prefs
import core.app.main.ui.base.BaseViewModel
import core.app.util.ObservableResult
import core.app.util.ResultWrapper
import java.io.Serializable

class ActivationCodeViewModel(
    private val authRepository: AuthRepository,
    private val prefs: Prefs
) : BaseViewModel() {

    private val statusSource = ObservableResult<VerificationStatus>()
    val statusResult: LiveData<VerificationStatus> = statusSource.result.onEach {
        // The request is built from it.target directly, so it does not depend on verificationCode
        // being set on the next line.
        activationSubmission.submit(viewModelScope, authRepository.requestActivationCode(it.target.technical()))
        verificationCode = it.target
    }
    private var verificationCode = ""
    private val verifySubmission = SubmissionLiveData<Boolean>()
    private val activationSubmission = SubmissionLiveData<ActivationResponse>()
    private val messageSource = MediatorLiveData<String>()
    override val message: LiveData<String> = messageSource
    private val enabledSource = MediatorLiveData<Boolean>()
    override val enabled: LiveData<Boolean> = enabledSource

    init {
        // Created but never used.
        MutableLiveData<Any>()
    }

    private val errorSource = MediatorLiveData<ResultWrapper<Throwable>>()
    override val errors: LiveData<ResultWrapper<Throwable>> = errorSource
    /**
     * Tracks only verification, while status and activation loading instead drive enabled.
     */
    override val loading = verifySubmission.loading
    private val successSource = MediatorLiveData<ResultWrapper<Unit>>()
    override val success: LiveData<ResultWrapper<Unit>> = successSource
    override val submitError: LiveData<ResultWrapper<Throwable>> = verifySubmission.error

    override fun sendActivationCode() {
        activationSubmission.submit(
            viewModelScope,
            authRepository.resendActivationCode(verificationCode.technical())
        )
    }

    /**
     * Wraps the given data in a ready Success response so it passes through the same status
     * pipeline as a fetched one. A non-VerificationStatus argument throws ClassCastException.
     */
    override fun setVerificationImmediate(data: Serializable) {
        statusSource.post(liveData {
            emit(ApiResponse.Success(data as VerificationStatus))
        })
    }

    /**
     * The identifier comes from message, which mirrors the status target. Empty strings are sent
     * when no token or status is present yet.
     */
    override fun sendVerificationCode(code: Int) {
        verifySubmission.submit(viewModelScope, authRepository.verifyActivationCode(
            prefs.getToken() ?: "",
            message.value?.technical() ?: "",
            code.toString()
        ))
    }

    init {
        // False while either the status or the activation request is loading.
        enabledSource.slaveTo(statusSource.loading, activationSubmission.loading) {
            // For example, if the status has loaded but an activation request is still loading,
            // this evaluates to false.
            if (statusSource.loading.value != true && activationSubmission.loading.value != true) {
                enabledSource.value = true
            } else {
                enabledSource.value = false
            }
        }

        errorSource.slaveTo(
            statusSource.error.map { ResultWrapper(it) },
            activationSubmission.error
        )

        messageSource.addSource(statusResult) {
            messageSource.value = it.target
        }

        // startTimer is given the data value of each activation response.
        timer.addSource(activationSubmission.result.map { ResultWrapper(it.data.value) }) { event ->
            event.getContentIfNotHandled()?.let {
                startTimer(it)
            }
        }

        // Any verification result counts as success, and its Boolean value is never inspected.
        successSource.addSource(verifySubmission.result) {
            successSource.value = ResultWrapper(Unit)
        }
    }
}

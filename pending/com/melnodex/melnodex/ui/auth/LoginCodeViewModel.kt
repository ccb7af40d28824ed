/*
 * Runs the login-by-code step: a verification status handed in through
 * setVerificationImmediateData flows into statusEvent, and the verificationStatus pipeline sends a
 * code for it and records its identifier. The identifier also feeds message, which submitCode
 * reads, while resendCode reuses the recorded value, so a status must arrive before either call
 * has a real identifier. Loading flags from status loading and code sending decide enabled, and
 * their failures merge into errors. A send success starts the retry timer, and a login success
 * stores the result and raises a navigation event.
 */
package com.melnodex.melnodex.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.core.data.ApiResponse
import app.core.data.auth.AuthRepository
import app.core.main.model.LoginResult
import app.core.main.model.SendCodeResult
import app.core.main.prefs.AppPreferences
import app.core.main.ui.verification.BaseViewModel
import app.core.util.ObservableResult
import app.core.util.ResultWrapper
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import f.h.c.a.l0.j0
import java.io.Serializable

class LoginCodeViewModel(
  private val authRepo: AuthRepository,
  prefs: AppPreferences
) : BaseViewModel() {

  /**
   * Identifier of the latest status, kept so resendCode does not depend on message.
   */
  private var lastVerificationValue = ""

  private val statusEvent = ObservableResult<VerificationStatus>()

  // Every incoming status triggers sending a code and is remembered for resending.
  private val verificationStatus: LiveData<VerificationStatus> = j0.x0(statusEvent.data) { newStatus ->
    verifySubmission.submit(viewModelScope, authRepo.sendCode(j0.o0(newStatus.identifier)))
    lastVerificationValue = newStatus.identifier
  }
  /**
   * Carries verifyCode calls, while verifySubmission carries both sendCode and resendCode.
   */
  private val loginSubmission = SubmissionLiveData<LoginResult>()
  private val verifySubmission = SubmissionLiveData<SendCodeResult>()
  private val messageData = MediatorLiveData<String>()
  override val message: LiveData<String> = messageData

  private val enabledData = MediatorLiveData<Boolean>()
  override val enabled: LiveData<Boolean> = enabledData

  init {
    MutableLiveData<Any>()
  }

  private val errorData = MediatorLiveData<ResultWrapper<Throwable>>()
  override val errors: LiveData<ResultWrapper<Throwable>> = errorData

  /**
   * Follows only the login attempt, not code sending.
   */
  override val submitting: LiveData<Boolean> = loginSubmission.loading

  private val navigationData = MediatorLiveData<ResultWrapper<Unit>>()
  override val navigation: LiveData<ResultWrapper<Unit>> = navigationData

  private val resultData = MediatorLiveData<ResultWrapper<LoginResult>>()

  /**
   * Login failures stay apart from errors, which carries status and send failures.
   */
  override val verifyErrors: LiveData<ResultWrapper<Throwable>> = loginSubmission.error

  init {
    // The flag is true only when neither source is loading; for example, a pending send with a
    // loaded status gives false.
    j0.s(enabledData, arrayOf<LiveData<*>>(statusEvent.loading, verifySubmission.loading)) { _: Boolean ->
      if (statusEvent.loading.value != true && verifySubmission.loading.value != true) enabledData.value = true
      else enabledData.value = false
    }
    j0.r(
      errorData,
      arrayOf<LiveData<*>>(
        statusEvent.error.map { ResultWrapper(it) },
        verifySubmission.error
      )
    )
    messageData.addSource(verificationStatus) {
      messageData.value = it.identifier
    }

    // Each successful send or resend brings a retry delay that is passed to startTimer.
    timer.addSource(verifySubmission.success.map { ResultWrapper(it.content.retryDelay) }) { result ->
      result.getContentIfNotHandled()?.let { delay ->
        startTimer(delay)
      }
    }
    // The result is stored before the navigation event, so it is already set when navigation
    // observers react.
    navigationData.addSource(loginSubmission.success) { result ->
      resultData.value = result
      navigationData.value = ResultWrapper(Unit)
    }
  }

  override fun resendCode() {
    verifySubmission.submit(viewModelScope, authRepo.resendCode(j0.o0(lastVerificationValue)))
  }

  /**
   * The data is wrapped in an immediately emitting liveData so it passes through statusEvent like
   * a loaded result; anything that is not a VerificationStatus fails the cast.
   */
  override fun setVerificationImmediateData(data: Serializable) {
    statusEvent.load(
      liveData {
        emit(ApiResponse.Success(data as VerificationStatus))
      }
    )
  }

  /**
   * The code goes out as its decimal text, so 4821 becomes "4821"; with no message yet the
   * identifier is empty.
   */
  override fun submitCode(code: Int) {
    loginSubmission.submit(
      viewModelScope,
      authRepo.verifyCode(message.value?.let { j0.o0(it) } ?: "", code.toString())
    )
  }
}

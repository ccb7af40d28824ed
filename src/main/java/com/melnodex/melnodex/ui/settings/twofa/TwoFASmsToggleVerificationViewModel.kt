/*
 * Runs SMS-based two-factor toggling in two steps: requestToggle asks the server to send a code,
 * and verifyCode submits the code the user typed. Each step has its own SubmissionLiveData, so
 * their loading, result and error streams stay apart. A successful code request supplies both the
 * phone number shown as the receiver and the remaining seconds fed to the inherited mediator.
 */
package com.melnodex.melnodex.ui.settings.twofa

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.utils.SubmissionLiveData
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import verification.ToggleStatusObserver
import verification.BaseSmsToggleVerificationViewModel
import auth.AuthRepository

@HiltViewModel
class TwoFASmsToggleVerificationViewModel @Inject constructor(
    private val authRepo: AuthRepository,
) : BaseSmsToggleVerificationViewModel() {

    private val toggleRequestData = SubmissionLiveData<VerificationStatus>()

    /**
     * Emits only after a successful code request, giving the number the code was sent to.
     */
    override val receiver: LiveData<String?> = toggleRequestData.submittedEvent.map{ it.content.cellNumber }

    override val isLoadingVerification: LiveData<Boolean> = toggleRequestData.isSubmitting

    private val onVerificationLoaded: LiveData<Event<Unit>> = toggleRequestData.submittedEvent.map { Event(Unit) }

    val onVerificationLoadFailed: LiveData<Event<Throwable>> = toggleRequestData.errorEvent

    private val verificationData = SubmissionLiveData<Unit>()

    override val isVerifying: LiveData<Boolean> = verificationData.isSubmitting

    val onVerified: LiveData<Event<Unit>> = verificationData.submittedEvent

    val onVerificationError: LiveData<Event<Throwable>> = verificationData.errorEvent

    init {
        // Each successful code request wraps its remainingSeconds in a new Event. That Event is
        // fed into the mediator along with a ToggleStatusObserver built from this model and 0.
        mediator.addSource(
            toggleRequestData.submittedEvent.map { Event(it.content.remainingSeconds) },
            ToggleStatusObserver(this, 0)
        )
    }

    override fun requestToggle() {
        // Only this call fills receiver and the remaining-seconds source; a failure arrives on
        // onVerificationLoadFailed.
        toggleRequestData.submit(viewModelScope, authRepo.requestSmsCode())
    }

    fun verifyCode(code:Int){
        // As on the GA path, the zeros the Int dropped are put back to the field's six digits, so
        // 012345 is sent as "012345".
        verificationData.submit(viewModelScope, authRepo.verifySmsCode(code.toString().padStart(6, '0')))
    }

}

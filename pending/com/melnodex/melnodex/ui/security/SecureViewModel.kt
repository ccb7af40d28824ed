package com.melnodex.melnodex.ui.security

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import hr.Event
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import qm.PersonalInfo
import t2.normalize
import wk.ProfileRepository
import yj.AuthRepository

class SecureViewModel(
    private val authenticationRepository: AuthRepository,
    private val appPrefManager: AppPreferenceManager,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Snapshot read once at construction. A null value means persistProtectedActions writes
     * nothing back.
     */
    private var currentProtectedActions: Set<String>? = appPrefManager.protectedActions

    val getTwoFAStatusData = SubmissionLiveData<TwoFAStatus>()
    val changePassword = SubmissionLiveData<Pair<Boolean, String>>()

    private val _intentToSecureMelnodex = MutableLiveData<Event<Boolean>>()
    val intentToSecureMelnodex: LiveData<Event<Boolean>> = _intentToSecureMelnodex

    private val _clickOnChangePassword = MutableLiveData<Event<Boolean>>()
    val clickOnChangePassword: LiveData<Event<Boolean>> = _clickOnChangePassword

    private val _clickOnForgetPassword = MutableLiveData<Event<Boolean>>()
    val clickOnForgetPassword: LiveData<Event<Boolean>> = _clickOnForgetPassword

    private val _onClickSendEmailOrSms = MutableLiveData<Event<Boolean>>()
    val onClickSendEmailOrSms: LiveData<Event<Boolean>> = _onClickSendEmailOrSms

    private val _onClickClearCash = MutableLiveData<Event<Boolean>>()
    val onClickClearCash: LiveData<Event<Boolean>> = _onClickClearCash

    private val _navigate = MutableLiveData<Event<String>>()
    val navigate: LiveData<Event<String>> = _navigate

    private val _cache = MutableLiveData<Long>()
    val cache: LiveData<Long> = _cache

    init {
        // The 2FA status loads as soon as the view model is created; refreshTwoFAStatus repeats
        // the same request.
        getTwoFAStatusData.submit(viewModelScope, authenticationRepository.getTwoFAStatus())
    }

    fun persistProtectedActions() {
        currentProtectedActions?.let {
            appPrefManager.protectedActions = it
        }
    }

    fun calculateCacheSize(context: Context) {
        // Only files directly inside cacheDir are summed; a subdirectory's length() does not count
        // its contents. A null listing gives 0.
        val cacheSize = context.cacheDir.listFiles()?.sumOf {
            it.length()
        } ?: 0L
        _cache.value = cacheSize
    }

    fun refreshTwoFAStatus() {
        getTwoFAStatusData.submit(
            viewModelScope,
            authenticationRepository.getTwoFAStatus()
        )
    }

    // Requests the reset by e-mail when one is on file, otherwise by phone.
    fun forgetPassword() {
        viewModelScope.launch {
            changePassword.handleSubmission(
                profileRepository
                    .getPersonalInfo(false)
                    .flatMapConcat {
                        (it.data as PersonalInfo?)?.run {
                            if (!email.isNullOrEmpty()) {
                                authenticationRepository
                                    .requestPasswordReset(email.normalize(), true)
                            } else {
                                // A null phone is sent as an empty string rather than skipping the
                                // request.
                                authenticationRepository
                                    .requestPasswordReset(phone?.normalize() ?: "", false)
                            }

                        } ?: authenticationRepository
                            .requestPasswordReset("", false)
                    },
                false
            )
        }
    }

    fun emitSendEmailOrSms() {
        _onClickSendEmailOrSms.value = Event(true)
    }

    fun emitClickOnChangePassword() {
        _clickOnChangePassword.value = Event(true)
    }

    fun emitClickOnForgetPassword() {
        _clickOnForgetPassword.value = Event(true)
    }

    fun isFingerprintEnabled() = appPrefManager.isFingerAuthenticateEnable()

    /**
     * An empty stored PIN counts as having no PIN.
     */
    fun hasPinCode() = !appPrefManager.getPinCode().isNullOrEmpty()

    fun emitNavigate(route: String) {
        _navigate.value = Event(route)
    }

    fun emitClickOnClearCash() {
        _onClickClearCash.value = Event(true)
    }

    fun emitIntentToSecureMelnodex() {
        _intentToSecureMelnodex.value = Event(true)
    }

}

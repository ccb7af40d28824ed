/*
 * Holds the security settings screen's state and one-shot click events, each wrapped in an Event
 * and published through LiveData. The 2FA status is loaded into getTwoFAStatusData when the view
 * model is created and again on refresh. The fragment calls the emit methods, observes the
 * matching LiveData and then calls back into forgetPassword or sendEmailOrSms, whose reset results
 * land in changePassword. Profile data feeds email and mobile, which sendEmailOrSms reads
 * directly. The cache size goes into one LiveData that is exposed under two names.
 */
package com.melnodex.melnodex.ui.security

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.models.TwoFAStatus
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.utils.SubmissionLiveData
import common.Event
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.PersonalInfo
import profile.ProfileRepository
import auth.AuthRepository

@HiltViewModel
class SecureViewModel @Inject constructor(
    private val authenticationRepository: AuthRepository,
    private val appPrefManager: AppPreferenceManager,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Read once at construction, so persistProtectedActions writes back the set as it was when
     * this view model was created; a null value means nothing is written.
     */
    private var currentProtectedActions: Set<String>? = appPrefManager.protectedActions

    /**
     * Filled by init and refreshTwoFAStatus; isActiveGoogleCode reads its last value.
     */
    val getTwoFAStatusData = SubmissionLiveData<TwoFAStatus>()
    /**
     * Receives the reset-request results of both forgetPassword and sendEmailOrSms.
     */
    val changePassword = SubmissionLiveData<Pair<Boolean, String>>()

    private val _intentToSecureMelnodex = MutableLiveData<Event<Boolean>>()
    val intentToSecureMelnodex: LiveData<Event<Boolean>> = _intentToSecureMelnodex

    private val _clickOnChangePassword = MutableLiveData<Event<Boolean>>()
    val clickOnChangePassword: LiveData<Event<Boolean>> = _clickOnChangePassword

    private val _clickOnForgetPassword = MutableLiveData<Event<Boolean>>()
    val clickOnForgetPassword: LiveData<Event<Boolean>> = _clickOnForgetPassword

    private val _onClickSendEmailOrSms = MutableLiveData<Event<Boolean>>()
    val onClickSendEmailOrSms: LiveData<Event<Boolean>> = _onClickSendEmailOrSms

    private val _onClickSmsOrEmail = MutableLiveData<Event<Boolean>>()
    /** The SMS second factor's row: true opens its code screen (SmsOrEmailClickObserver). */
    val onClickSmsOrEmail: LiveData<Event<Boolean>> = _onClickSmsOrEmail

    private val _onClickClearCash = MutableLiveData<Event<Boolean>>()
    val onClickClearCash: LiveData<Event<Boolean>> = _onClickClearCash

    /** A screen to open: its [key], and [passwordIsOne] where the screen takes the sessions' bottom sheet. */
    class Navigation(val key: String, val passwordIsOne: Any? = null)

    private val _navigate = MutableLiveData<Event<Navigation>>()
    val navigate: LiveData<Event<Navigation>> = _navigate

    /**
     * cache and cacheSize expose this same LiveData, so both see each value calculateCacheSize
     * sets.
     */
    private val _cache = MutableLiveData<Long>()
    val cache: LiveData<Long> = _cache
    val cacheSize: LiveData<Long> = _cache

    /** The 2FA status asked for on the way to the active sessions, which need 2FA on. */
    val twoFAStatusData = SubmissionLiveData<TwoFAStatus>()

    /**
     * email.value and mobile.value stay null until something observes them, since mapped LiveData
     * only computes while active.
     */
    private val personalInfo = profileRepository.getPersonalInfo().asLiveData()
    val email: LiveData<String?> = personalInfo.map { it?.email }
    val mobile: LiveData<String?> = personalInfo.map { it?.mobile }

    /** Whether the authenticator is on, as the last 2FA status said. */
    val isActiveGoogleCode: Boolean
        get() = getTwoFAStatusData.submittedEvent.value?.peekContent()?.isGoogleAuthEnabled == true

    init {
        // Starts the status request as soon as the view model exists, before any view observes it.
        getTwoFAStatusData.submit(viewModelScope, authenticationRepository.getTwoFAStatus())
    }

    fun persistProtectedActions() {
        currentProtectedActions?.let {
            appPrefManager.protectedActions = it
        }
    }

    fun calculateCacheSize(context: Context) {
        // Sums the lengths of the cache folder's top-level entries; for example, files of 100 and
        // 250 bytes give 350. A null listing counts as 0.
        val cacheSize = context.cacheDir.listFiles()?.sumOf {
            it.length()
        } ?: 0L
        // Setting value must happen on the main thread.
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
        // Each value the profile flow emits starts one reset request, and flatMapConcat runs these
        // one after another.
        viewModelScope.launch {
            changePassword.handleSubmission(
                profileRepository
                    .getPersonalInfo(false)
                    .flatMapConcat {
                        (it.data as PersonalInfo?)?.run {
                            if (!email.isNullOrEmpty()) {
                                authenticationRepository
                                    .requestPasswordReset(email.trim(), true)
                            } else {
                                // With no e-mail on file, a missing mobile becomes an empty
                                // string; missing profile data also sends an empty string.
                                authenticationRepository
                                    .requestPasswordReset(mobile?.trim() ?: "", false)
                            }

                        } ?: authenticationRepository
                            .requestPasswordReset("", false)
                    },
                false
            )
        }
    }

    /**
     * Like the other emit methods, this sets the value directly and so must be called on the main
     * thread.
     */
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
     * Both a null PIN and an empty PIN count as having none.
     */
    fun hasPinCode() = !appPrefManager.getPinCode().isNullOrEmpty()

    /**
     * Navigation gets no passwordIsOne here, so the screen opens without the sessions' bottom
     * sheet argument.
     */
    fun emitNavigate(route: String) {
        _navigate.value = Event(Navigation(route))
    }

    fun emitClickOnSmsOrEmail() {
        _onClickSmsOrEmail.value = Event(true)
    }

    fun emitClickOnClearCash() {
        _onClickClearCash.value = Event(true)
    }

    fun emitIntentToSecureMelnodex() {
        _intentToSecureMelnodex.value = Event(true)
    }


    /**
     * Fills twoFAStatusData, not getTwoFAStatusData, so isActiveGoogleCode does not see this
     * result.
     */
    fun check2FAStatus() {
        twoFAStatusData.submit(viewModelScope, authenticationRepository.getTwoFAStatus())
    }

    /** Asks again for the fingerprint or the PIN, on the PIN screen. */
    fun authenticate() = emitNavigate(SecureFragment.NAVIGATE_TO_PIN_CODE_FRAGMENT)

    /** A failed PIN check puts the protected actions back as they were. */
    fun onVerificationFailed() = persistProtectedActions()

    /** Empties the app's cache folder. */
    fun clearCache() {
        // Deletes each entry inside the folder but keeps the folder itself; cache is not updated,
        // so calculateCacheSize must run again to show the new size.
        appPrefManager.appContext.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Sends the password-reset code to the e-mail ([isEmail]) or the mobile on file. */
    fun sendEmailOrSms(isEmail: Boolean) {
        // Reads email or mobile at call time; a null value becomes an empty string.
        viewModelScope.launch {
            changePassword.handleSubmission(
                authenticationRepository.requestPasswordReset(
                    (if (isEmail) email.value else mobile.value)?.trim().orEmpty(), isEmail
                ),
                false
            )
        }
    }
}

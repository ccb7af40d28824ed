/*
 * Drives a four-digit PIN entry screen. Digits are added to or removed from pinCode, and
 * showPinCode follows it through a MediatorLiveData source as a visibility flag plus one dot per
 * digit. confirmPinCode saves the first PIN when none is stored; otherwise it compares against the
 * stored PIN and reports the result through statusSavePinCode. Button clicks go out as one-shot
 * Event values, and logoutAllAccounts clears the repositories before removing accounts.
 */
package com.melnodex.melnodex.ui.pinCode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager

import currency.GlobalCurrencyRepository

import common.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import profile.ProfileRepository

import auth.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PinCodeViewModel @Inject constructor(
    private val appPrefManager: AppPreferenceManager,
    private val mainAuthenticationManager: MainAuthenticationManager,
    private val globalCurrencyRepository: GlobalCurrencyRepository,
    private val authenticationRepository: AuthRepository,
    private val profileRepo: ProfileRepository
) : ViewModel() {

    /**
     * Starts empty; addDigit and deleteLastDigit edit it, and each change re-masks showPinCode.
     */
    val pinCode = MutableLiveData("")

    /**
     * Pairs the flag from setShowPinCode with a mask of one dot per entered digit, so "123" gives
     * "●●●".
     */
    val showPinCode = MediatorLiveData<Pair<Boolean, String>>()

    private val _statusSavePinCode = MutableLiveData<StatusSavePinCode>()
    val statusSavePinCode: LiveData<StatusSavePinCode> = _statusSavePinCode

    private val _onFingerPrintClicked = MutableLiveData<Event<Unit>>()
    val onFingerPrintClicked: LiveData<Event<Unit>> = _onFingerPrintClicked

    private val _onClickForgetPassword = MutableLiveData<Event<Boolean>>()
    val onClickForgetPassword: LiveData<Event<Boolean>> = _onClickForgetPassword

    init {
        // Must be set before addSource, because onPinCodeChanged dereferences this value with !!.
        showPinCode.value = Pair(true, "●")
        showPinCode.addSource(pinCode) { onPinCodeChanged(it) }
    }

    // Keeps the current visibility flag and masks each entered digit with a dot
    private fun onPinCodeChanged(it: String) {
        showPinCode.value = showPinCode.value!!.run {
            Pair(
                first,
                "●".repeat(it.length)
            )
        }
    }

    fun deleteLastDigit() {
        pinCode.value = pinCode.value?.run {
            // A blank PIN stays as it is; otherwise the last character is dropped, so "123"
            // becomes "12".
            if (isBlank()) this else removeRange(length - 1, length)
        }
    }

    fun logoutAllAccounts() {
        // Blocks until all three clears have finished in order.
        runBlocking(Dispatchers.IO) {
            globalCurrencyRepository.clearGlobalCurrencies()
            authenticationRepository.clearAuthData()
            profileRepo.clearProfile()
        }
        // This runs on the caller's thread once the clears above have finished.
        mainAuthenticationManager.removeAllAccounts()
    }

    fun addDigit(digit: String) {
        // Caps the PIN at four characters and ignores any further digits.
        if (pinCode.value?.length == 4) return
        pinCode.value = pinCode.value + digit
    }

    fun confirmPinCode(pinCode: String) {
        val pinCodeAlreadySaved = appPrefManager.getPinCode()
        // A null or empty stored PIN means first-time setup, so the entered PIN is saved and
        // reported as a match.
        if (pinCodeAlreadySaved.isNullOrEmpty()) {
            appPrefManager.savePinCode(pinCode)
            _statusSavePinCode.value = StatusSavePinCode.EQUAL_PIN_CODE
        } else {
            if (pinCode == pinCodeAlreadySaved)
                _statusSavePinCode.value = StatusSavePinCode.EQUAL_PIN_CODE
            else
                _statusSavePinCode.value = StatusSavePinCode.NOT_EQUAL_PIN_CODE
        }
    }

    fun setShowPinCode(set: Boolean) {
        // Rebuilds the mask from the current length, or uses 0 when pinCode is null.
        showPinCode.value = Pair(set, "●".repeat(pinCode.value?.length ?: 0))
    }

    fun postForgetPasswordClick() {
        _onClickForgetPassword.value = Event(true)
    }

    fun clearAuthenticationStatus() {
        appPrefManager.setAuthenticationStatus(false)
    }

    fun postFingerPrintClick() {
        _onFingerPrintClicked.value = Event(Unit)
    }

    fun clearPinCode() {
        appPrefManager.deletePinCode()
    }
}

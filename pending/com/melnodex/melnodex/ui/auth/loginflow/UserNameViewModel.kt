/*
 * Handles the user-name step: checkUserExists sends the trimmed name and a token to the repository
 * and exposes the result as one-shot events plus error and loading streams. Meanwhile, init
 * watches whether captcha is required. onContinue, requestRegisterCode and resetContinue set
 * isContinue, which the UI reads alongside the click and register-code events.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.UserExists
import resource.Resource

@HiltViewModel
class UserNameViewModel @Inject constructor(
    private val authRepo: AuthRepository
) : ViewModel() {
    val userName = MutableLiveData("")

    private val _onContinueClicked = MutableLiveData<Event<Unit>>()
    val onContinueClicked: LiveData<Event<Unit>> = _onContinueClicked

    private val _onUrlOpenNeeded = MediatorLiveData<Event<Unit>>()
    val onUrlOpenNeeded: LiveData<Event<Unit>> = _onUrlOpenNeeded

    private val userExistsData = DataSource<UserExists>()
    private val userExists = MediatorLiveData<Event<UserExists>>()
    val successUserExist: LiveData<Event<UserExists>> = userExists
    val userError: LiveData<Throwable> = userExistsData.error
    val userExistsLoading: LiveData<Boolean> = userExistsData.loading

    private val _onRegisterCode = MediatorLiveData<Event<NewUser>>()
    val onRegisterCode: LiveData<Event<NewUser>> = _onRegisterCode

    private val _isContinue = MediatorLiveData<Boolean>()
    val isContinue: LiveData<Boolean> = _isContinue

    private val _isCaptchaEnableData = MediatorLiveData<Boolean>()
    val isCaptchaEnable: LiveData<Boolean> = _isCaptchaEnableData

    init {
        (successUserExist as MediatorLiveData<Event<UserExists>>).addSource(userExistsData.data) {
            userExists.value = Event(it)
        }
        // Captcha stays enabled unless the server says otherwise
        viewModelScope.launch {
            authRepo.isCaptchaEnabled()
                .collect {
                    // Only Success values count, and a null payload reads as true; until one
                    // arrives isCaptchaEnable holds no value.
                    if (it is Resource.Success) {
                        _isCaptchaEnableData.postValue(it.data ?: true)
                    }
                }
        }
    }

    fun getAuthRepo() = authRepo

    /**
     * A null token is passed on as is; the flow is collected in viewModelScope's context.
     */
    fun checkUserExists(token: String?) {
        userExistsData.setSource(
            authRepo.checkUserExists(
                userName.value!!.trim(),
                token
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun requestRegisterCode() {
        // The name is sent untrimmed here, unlike in checkUserExists.
        _onRegisterCode.value = Event(NewUser(accountName = userName.value!!))
        _isContinue.value = false
    }

    fun onContinue() {
        // The click event always fires, but isContinue turns true only for a non-empty name.
        if (userName.value != "")
            _isContinue.value = true
        _onContinueClicked.value = Event(Unit)
    }

    fun requestUrlOpen() {
        _onUrlOpenNeeded.value = Event(Unit)
    }

    fun requestVerification(path: String, secret: String) {
        authRepo.requestVerification(viewModelScope, path, secret)
    }


    fun resetContinue() {
        _isContinue.value = false
    }

    data class NewUser(val accountName: String)
}

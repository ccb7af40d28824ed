/*
 * Holds the typed phone number and, on GetCode, sends it through the use case, turning each
 * emitted result into a screen state. PhoneNumberChanged only replaces the held value, so it must
 * come before GetCode for a number to be sent. GetCode reads that value, then sets Empty or
 * collects the use case's flow in a coroutine.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.enterphone

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import promotion.SendPhoneNumberUseCase
import resource.Resource
import state.UiState

@HiltViewModel
class EnterPhoneViewModel @Inject constructor(val sendPhoneNumberUseCase: SendPhoneNumberUseCase) :
    MviViewModel<UiState<Any>, EnterPhoneEvent>() {

    private val _phoneNumber = MutableStateFlow("")

    val phoneNumber = _phoneNumber.asStateFlow()

    fun handleEvent(eventType: EnterPhoneEvent) {
        when (eventType) {
            is EnterPhoneEvent.PhoneNumberChanged -> _phoneNumber.value = eventType.number
            is EnterPhoneEvent.GetCode -> {
                // Read before the coroutine starts, so the request uses the number held when
                // GetCode arrived.
                val number = phoneNumber.value
                val params = SendPhoneNumberUseCase.Params(number)

                launchCoroutine {
                    // Only an exact empty string yields Empty; a value such as " " is still sent.
                    if (number.isEmpty()) setState(UiState.Empty)
                    else collectSafely(sendPhoneNumberUseCase.execute(params)) {
                        // An Error whose error is null sets no state, so the previous state stays
                        // in place.
                        when (it) {
                            is Resource.Success -> setState(UiState.Data(Event(true)))
                            is Resource.Error -> it.error?.let { setState(UiState.Error(it)) }
                            is Resource.Loading -> setState(UiState.Loading())
                        }
                    }
                }
            }
        }
    }
}

/** The mobile number step's events: the number typed, and sending it for a code. */
sealed class EnterPhoneEvent {
    data class PhoneNumberChanged(val number: String) : EnterPhoneEvent()
    object GetCode : EnterPhoneEvent()
}

package com.melnodex.melnodex.ui.promotion.baseauthenticated.enterphone

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import hr.Event
import im.SendPhoneNumberUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import om.UiState
import tp.EnterPhoneEvent
import vj.Resource

class EnterPhoneViewModel(val sendPhoneNumberUseCase: SendPhoneNumberUseCase) :
    MviViewModel<UiState<Any>, EnterPhoneEvent>() {

    private val _phoneNumber = MutableStateFlow("")

    val phoneNumber = _phoneNumber.asStateFlow()

    fun handleEvent(eventType: EnterPhoneEvent) {
        when (eventType) {
            is EnterPhoneEvent.PhoneNumberChanged -> _phoneNumber.value = eventType.number
            is EnterPhoneEvent.GetCode -> {
                // Read once before launching, so edits arriving while the request runs don't
                // change the number sent.
                val number = phoneNumber.value
                val params = SendPhoneNumberUseCase.Params(number)

                launchCoroutine {
                    // Only an empty string is rejected here; blank or malformed numbers still
                    // reach the use case.
                    if (number.isEmpty()) setState(UiState.InvalidInput)
                    else collectSafely(sendPhoneNumberUseCase.execute(params)) {
                        // An Error whose throwable is null leaves the state unchanged.
                        when (it) {
                            is Resource.Success -> setState(UiState.Loading2(Event(true)))
                            is Resource.Error -> it.throwable?.let { setState(UiState.Error(it)) }
                            is Resource.Loading -> setState(UiState.Idle)
                        }
                    }
                }
            }
        }
    }
}

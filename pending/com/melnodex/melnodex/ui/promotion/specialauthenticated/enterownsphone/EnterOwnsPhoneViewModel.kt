package com.melnodex.melnodex.ui.promotion.specialauthenticated.enterownsphone

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import ownsphone.SendOwnsPhoneNumberUseCase
import event.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.UiState
import resource.Resource
import enterownsphoneevent.EnterOwnsPhoneEvent

class EnterOwnsPhoneViewModel(
    val sendOwnsPhoneNumberUseCase: SendOwnsPhoneNumberUseCase
) : MviViewModel<UiState<Any>, EnterOwnsPhoneEvent>() {

    private val _phoneNumber = MutableStateFlow("")

    val phoneNumber = _phoneNumber.asStateFlow()

    fun onEvent(eventType: EnterOwnsPhoneEvent) {
        if (eventType is EnterOwnsPhoneEvent.PhoneNumberChanged) {
            _phoneNumber.value = eventType.number
        } else if (eventType is EnterOwnsPhoneEvent.SubmitPhoneNumber) {
            // Reads the number once at submit time, so later edits don't change this request.
            val number = phoneNumber.value
            val params = SendOwnsPhoneNumberUseCase.SendOwnsPhoneNumberParams(number)
            launchCoroutine {
                // An empty number never reaches the use case; the state reports it as invalid
                // instead.
                if (number.isEmpty()) {
                    setState(UiState.InvalidPhoneNumber)
                    return@launchCoroutine
                }
                collectSafely(sendOwnsPhoneNumberUseCase.execute(params)){ result ->
                    if(result is Resource.Success<*>)
                        setState(UiState.Success(Event(true)))
                    else if(result is Resource.Error<*>)
                        // An error without an exception leaves the state unchanged.
                        result.exception?.let{
                            setState(UiState.Error(it))
                        }
                    else if(result is Resource.Loading<*>)
                        // Loading maps to Idle, not to a progress state.
                        setState(UiState.Idle)
                }
            }
        }
    }
}

/*
 * Holds the phone number typed on this step and sends it through a use case, turning each result
 * into UI state. PhoneNumberChanged events write the text into a state flow that the screen reads.
 * SubmitPhoneNumber takes the latest value and, in a coroutine, either sets Empty for an empty
 * entry or collects the use case's results. Success becomes Data wrapping Event(true), an error
 * with a payload becomes Error, and Loading becomes Loading.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.enterownsphone

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import promotion.SendOwnsPhoneNumberUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.UiState
import resource.Resource

@HiltViewModel
class EnterOwnsPhoneViewModel @Inject constructor(
    val sendOwnsPhoneNumberUseCase: SendOwnsPhoneNumberUseCase
) : MviViewModel<UiState<Any>, EnterOwnsPhoneEvent>() {

    /**
     * Starts as an empty string, so submitting before any typing gives the Empty state.
     */
    private val _phoneNumber = MutableStateFlow("")

    val phoneNumber = _phoneNumber.asStateFlow()

    override fun onEvent(eventType: EnterOwnsPhoneEvent) {
        if (eventType is EnterOwnsPhoneEvent.PhoneNumberChanged) {
            _phoneNumber.value = eventType.number
        } else if (eventType is EnterOwnsPhoneEvent.SubmitPhoneNumber) {
            // The number and params are read before the coroutine starts, so typing after submit
            // does not change what is sent.
            val number = phoneNumber.value
            val params = SendOwnsPhoneNumberUseCase.SendOwnsPhoneNumberParams(number)
            launchCoroutine {
                // Only emptiness is checked here; a number with any characters goes to the use
                // case as it is.
                if (number.isEmpty()) {
                    setState(UiState.Empty)
                    return@launchCoroutine
                }
                collectSafely(sendOwnsPhoneNumberUseCase.execute(params)){ result ->
                    if(result is Resource.Success<*>)
                        setState(UiState.Data(Event(true)))
                    else if(result is Resource.Error<*>)
                        // An Error with a null payload sets no state, so the previous state stays.
                        result.error?.let{
                            setState(UiState.Error(it))
                        }
                    else if(result is Resource.Loading<*>)
                        // Loading maps to the Loading state.
                        setState(UiState.Loading())
                }
            }
        }
    }
}

/** The own phone step's events: the number typed, and sending it for a code. */
sealed class EnterOwnsPhoneEvent {
    data class PhoneNumberChanged(val number: String) : EnterOwnsPhoneEvent()
    object SubmitPhoneNumber : EnterOwnsPhoneEvent()
}

/*
 * Sends each alert screen event to one of three use cases and collects the resulting flow. Two of
 * the collectors write state back through setState, and the third drops what it receives. State is
 * exposed as LiveData built from the base class's uiState flow. A separate LiveData holds the
 * unread filter that the list query reads.
 */
package com.melnodex.melnodex.ui.useralert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.framework.base.mvi.MviViewModel

import com.melnodex.melnodex.ui.useralert.UserAlertEvent.AllMessagesReadEvent
import com.melnodex.melnodex.ui.useralert.UserAlertEvent.SetNotificationReadEvent
import com.melnodex.melnodex.ui.useralert.UserAlertEvent.ViewAllNotificationsEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import state.UiState

import notification.GetAllNotificationUseCase
import notification.SendAllNotificationsSeenUseCase
import notification.SendNotificationSeenUseCase
import notification.SendNotificationSeenUseCase.NotificationSeenParams

@HiltViewModel
class UserAlertsViewModel @Inject constructor(
        private val getAllNotificationUseCase: GetAllNotificationUseCase,
        private val sendNotificationSeenUseCase: SendNotificationSeenUseCase,
        private val sendAllNotificationsSeenUseCase: SendAllNotificationsSeenUseCase
) : MviViewModel<UiState<UserAlertsState>, UserAlertEvent>() {

    /**
     * This is collected in viewModelScope's context, so collection ends when the ViewModel is
     * cleared. uiStateData exposes this same object.
     */
    private var _uiState = uiState.asLiveData(viewModelScope.coroutineContext)
    val uiStateData = _uiState

    /**
     * Starts as false, so value is not null when onEvent reads it.
     */
    private val _isUnreadSelected = MutableLiveData(false)
    val isUnreadSelected: LiveData<Boolean> = _isUnreadSelected

    override fun onEvent(eventType: UserAlertEvent) {
        when (eventType) {
            is AllMessagesReadEvent -> {
                // The collector is given this ViewModel so that it can call setState.
                launchCoroutine {
                    sendAllNotificationsSeenUseCase()
                            .collect(AllMessagesReadCollector(this@UserAlertsViewModel))
                }
            }
            is ViewAllNotificationsEvent -> {
                launchCoroutine {
                    // The first argument is true exactly when the unread filter is off. It is read
                    // once, when the coroutine runs.
                    getAllNotificationUseCase(
                            GetAllNotificationUseCase.Params(
                                    isUnreadSelected.value == false,
                                    viewModelScope
                            )
                    ).collect(AllNotificationsCollector(this@UserAlertsViewModel))
                }
            }
            is SetNotificationReadEvent -> {
                launchCoroutine {
                    val params = NotificationSeenParams(eventType.notificationId)
                    // ReadNotificationCollector drops the results, so marking one item as seen
                    // leaves state as it was.
                    sendNotificationSeenUseCase(params).collect(ReadNotificationCollector)
                }
            }
        }
    }

    /**
     * postValue applies on the main thread later, so a ViewAllNotificationsEvent sent right after
     * this call may still read the old filter.
     */
    fun setUnreadSelected(value: Boolean) = _isUnreadSelected.postValue(value)
}

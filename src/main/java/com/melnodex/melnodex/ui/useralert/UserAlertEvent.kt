package com.melnodex.melnodex.ui.useralert

/** What the alerts inbox asks of UserAlertsViewModel. */
sealed class UserAlertEvent {
    /** Loads the alerts (all, or only the unseen ones while that filter is chosen). */
    object ViewAllNotificationsEvent : UserAlertEvent()

    /** Marks every alert of the user seen. */
    object AllMessagesReadEvent : UserAlertEvent()

    /** Marks the alert [notificationId] seen. */
    class SetNotificationReadEvent(val notificationId: Long) : UserAlertEvent()
}

/** What the alerts inbox shows: a new page source, a reload after all were marked seen, the progress. */
data class UserAlertsState(
    val pagingData: androidx.paging.PagingData<com.melnodex.melnodex.models.UserAlertItem>? = null,
    val refresh: Boolean = false,
    val showProgress: Boolean = false,
)

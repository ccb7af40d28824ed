/*
 * Holds the notification listing and decides once, at construction, whether to load it. The init
 * block compares the stored last-fetch time with the clock and only builds a Listing tied to
 * viewModelScope when data is stale or never fetched.
 */
package com.melnodex.melnodex.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.prefs.AppPreferenceManager

import notificationdata.NotificationRepository

import listing.Listing

import model.Notification

class NotificationsViewModel(
    private val notificationRepo: NotificationRepository,
    private val appPreferenceManager: AppPreferenceManager
) : ViewModel() {

    /**
     * Stays null when the cached fetch was still fresh at construction.
     */
    private var notificationsData: Listing<Notification>? = null

    init {
        val currentTimeMillis = System.currentTimeMillis()
        // Worked case: a fetch four hours ago gives now minus 18000000 ms, which is still below
        // the last fetch, so nothing loads.
        val cacheExpirationDuration = 18000000L
        val lastFetchTimeMillis = appPreferenceManager.notificationLastFetchTimeMillis
        // Load when never fetched or when the last fetch is five hours old or older
        if (lastFetchTimeMillis == 0L || currentTimeMillis - cacheExpirationDuration >= lastFetchTimeMillis) {
            notificationsData = Listing(notificationRepo.getNotifications(viewModelScope), viewModelScope)
        }
    }
}

/*
 * Sends help requests out as URLs wrapped in an Event through openUrlLiveData. Logged-out users
 * get supportUrl at once. Logged-in users get a URL from the profile repository's flow, resolved
 * in viewModelScope, with supportUrl as the fallback.
 */
package com.melnodex.melnodex.ui.onlineSupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.MainAuthenticationManager
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileRepository
import resource.Resource

@HiltViewModel
class HelpAndSupportViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val mainAuthenticationManager: MainAuthenticationManager,
    val supportUrl: String
) : ViewModel() {
    private val _openUrlLiveData = MutableLiveData<Event<String>>()
    val openUrlLiveData: LiveData<Event<String>> = _openUrlLiveData

    fun isAuthenticated() = mainAuthenticationManager.isLoggedIn()

    fun openUrl(url: String) {
        // Setting value directly needs the main thread; viewModelScope launches on the main
        // dispatcher, so the call from openOnlineSupport meets this.
        _openUrlLiveData.value = Event(url)
    }

    /** The support chat: with the user's ids (ProfileRepository.getOnlineSupportUrl) once logged in. */
    fun openOnlineSupport(version: String, versionCode: Long) {
        if (!isAuthenticated()) return openUrl(supportUrl)
        viewModelScope.launch {
            // Suspends past Loading emissions to the first settled result; first throws if the
            // flow completes without one.
            val url = profileRepository.getOnlineSupportUrl(version, versionCode).first { it !is Resource.Loading }
            // A result without data, such as an error, falls back to the generic supportUrl.
            openUrl(url.data ?: supportUrl)
        }
    }
}

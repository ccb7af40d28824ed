package com.melnodex.melnodex.ui.onlineSupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melnodex.melnodex.auth.MainAuthenticationManager

import util.Event

import profile.ProfileRepository

class HelpAndSupportViewModel(
    private val profileRepository: ProfileRepository,
    private val mainAuthenticationManager: MainAuthenticationManager,
    val supportUrl: String
) : ViewModel() {
    private val _openUrlLiveData = MutableLiveData<Event<String>>()
    /**
     * Read-only view; only this class can set the value.
     */
    val openUrlLiveData: LiveData<Event<String>> = _openUrlLiveData

    /**
     * Asks the manager on every call, so the result follows logins and logouts made after
     * construction.
     */
    fun isAuthenticated() = mainAuthenticationManager.isLoggedIn()
}

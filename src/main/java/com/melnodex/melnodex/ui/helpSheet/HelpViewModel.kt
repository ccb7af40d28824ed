/*
 * Holds the three actions of the help sheet as LiveData streams, plus the injected support URL.
 * Each emit method publishes a new Event(true), and the fragment observes it to navigate, open a
 * page or start a viewer.
 */
package com.melnodex.melnodex.ui.helpSheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HelpViewModel @Inject constructor(val supportUrl: String) : ViewModel() {

    private val _onlineSupport = MutableLiveData<Event<Boolean>>()
    val onLineSupport: LiveData<Event<Boolean>> = _onlineSupport

    private val _call = MutableLiveData<Event<Boolean>>()
    val call: LiveData<Event<Boolean>> = _call

    private val _helpAndTrain = MutableLiveData<Event<Boolean>>()
    val helpAndTrain: LiveData<Event<Boolean>> = _helpAndTrain

    /**
     * Setting value must happen on the main thread.
     */
    fun emitCall() {
        _call.value = Event(true)
    }

    fun emitOnlineSupport() {
        _onlineSupport.value = Event(true)
    }

    fun emitHelpAndTrain() {
        _helpAndTrain.value = Event(true)
    }
}

/*
 * Holds the call-center number and raises the callCenter event that CallSheetFragment answers by
 * opening the dialer.
 */
package com.melnodex.melnodex.ui.callSheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event

class CallSheetViewModel : ViewModel() {
    private val melnodexPhone = "02100000000"
    private val _callCenter = MutableLiveData<Event<Boolean>>()
    val callCenter: LiveData<Event<Boolean>> = _callCenter
    fun requestCallCenter() {
        // A new Event each time, so repeated requests each emit even though the payload is always
        // true.
        _callCenter.value = Event(true)
    }
    fun getPhone(): String = melnodexPhone
}

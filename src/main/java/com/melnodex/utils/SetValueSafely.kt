package com.melnodex.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets [value] on [liveData] at once on the main thread, and posts it from any other thread. */
fun <T> setValueSafely(liveData: MutableLiveData<T>, value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
}

package com.melnodex.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A LiveData that follows one source at a time: each [setSource] replaces the one before. */
class SwitchingLiveData<T> {
    private val data = MediatorLiveData<T>()
    private var source: LiveData<T>? = null

    fun setSource(newSource: LiveData<T>) {
        source?.let { data.removeSource(it) }
        source = newSource
        data.addSource(newSource) { data.value = it }
    }

    fun toLiveData(): LiveData<T> = data
}

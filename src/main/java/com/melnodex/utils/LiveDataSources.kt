package com.melnodex.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Takes on each value the sources emit ([addReplicateSources], as the view models name it). */
fun <T> MediatorLiveData<T>.addSources(vararg sources: LiveData<out T>) = addReplicateSources(*sources)

/** Runs [action] on each value any of the sources emits ([addSourcesWithAction], as some view models name it). */
fun <T, S> MediatorLiveData<T>.addSources(vararg sources: LiveData<out S>, action: (S) -> Unit) =
    addSourcesWithAction(*sources, action = action)

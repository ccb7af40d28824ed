package com.melnodex.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import common.Event
import common.EventObserver
import org.threeten.bp.chrono.Chronology
import java.util.Locale

/**
 * Every source writes straight into this mediator, so its value is whichever source changed last.
 */
fun <T> MediatorLiveData<T>.addReplicateSources(vararg datas: LiveData<out T>) {
    datas.forEach { source ->
        addSource(source) {
            value = it
        }
    }
}

fun <T, S> MediatorLiveData<T>.addSourcesWithAction(vararg datas: LiveData<out S>, action: (S) -> Unit) {
    datas.forEach { source ->
        addSource(source) { value ->
            action(value)
        }
    }
}

/** [addSourcesWithAction] with the sources given as one array (as the withdraw screen passes them). */
@JvmName("addArraySourcesWithAction")
fun <T> MediatorLiveData<T>.addSourcesWithAction(datas: Array<out LiveData<*>>, action: (Any?) -> Unit) =
    addSourcesWithAction<T, Any?>(*datas, action = action)

/**
 * The language check is lowercased with Locale.ROOT so it does not depend on the default locale.
 */
fun chronologyForLocale(locale: Locale): Chronology =
    if (locale.language.lowercase(Locale.ROOT) == "fa") persian.PersianChronology.INSTANCE else Chronology.ofLocale(locale)

/** Makes this MediatorLiveData take each value of [source]. */
fun <T> MediatorLiveData<T>.bindTo(source: LiveData<T>) = addSource(source) { value = it }

infix fun Int.hasFlag(flag: Int): Boolean {
    // 6 hasFlag 2 is true, and a zero flag is never set.
    return (this and flag) != 0
}

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
    this.observe(owner, EventObserver {
        observer(it)
    })
}

/** [observeEvent] with the LiveData as its first argument. */
@JvmName("observeEventOf")
fun <T> observeEvent(data: LiveData<Event<T>>, owner: LifecycleOwner, observer: (T) -> Unit) = data.observeEvent(owner, observer)

/** Hands on each event of [source] as this one's. */
fun <T> MediatorLiveData<Event<T>>.bindEvents(source: LiveData<Event<T>>) = addSource(source) { value = it }

/** These events, running [action] with each one's content as it passes. */
fun <T> LiveData<Event<T>>.mapEvents(action: (T) -> Unit): LiveData<Event<T>> = map { action(it.peekContent()); it }

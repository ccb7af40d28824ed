package common

import androidx.lifecycle.Observer

/**
 * Calls onEventUnhandledContent only for events that nobody handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.contentIfNotHandled?.let(onEventUnhandledContent)
    }
}

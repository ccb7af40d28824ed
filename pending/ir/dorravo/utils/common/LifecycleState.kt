package ir.dorravo.utils.common

import ir.dorravo.utils.common.rx.justDo
import relay.EventRelay

/**
 * This class can keep track of completion state of an object,
 * and informs listeners if the object was completed or when becomes completed.
 */
internal class LifecycleState {
    private val relay = EventRelay<Boolean>()
    var isCompleted = false
        private set

    fun complete() {
        // Emits only on the first completion; repeated calls just keep the flag set.
        if (!isCompleted)
            relay.emit(true)
        isCompleted = true
    }

    fun wait(todo: () -> Unit) {
        if (isCompleted)
            todo()
        else
            relay.justDo { todo() }
    }
}

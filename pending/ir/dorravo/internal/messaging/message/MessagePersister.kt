/*
 * Flushes buffered store changes into the message store's preferences whenever invoked. The change
 * passed in is ignored; only the buffered list is written. Puts are stored as JSON keyed by
 * message id, and removals delete by key.
 */
package ir.dorravo.internal.messaging.message

import changes.StoreChange
import logging.Logger
import storage.MessageStorage

internal class MessagePersister(
    private val messages: MutableList<StoreChange>,
    private val store: MessageStorage
) : (StoreChange) -> Unit {
    override fun invoke(it: StoreChange) {
        // With nothing buffered, no editor is opened and nothing is written.
        if (messages.isNotEmpty()) {
            Logger.debug(
                "EventStore",
                "Persisting ${messages.size} changes in message store"
            )
            val editor = store.preferences.edit()
            messages.forEach { change ->
                when (change) {
                    is StoreChange.Put -> {
                        val message = change.message
                        val messageJson = store.messageAdapter.toJson(message)
                        editor.putString(message.message.id, messageJson)
                            .apply()
                    }

                    is StoreChange.Remove -> editor.remove(change.key)
                }
            }
            editor.apply()
            // Clearing after the write keeps the same changes from being written again on the next
            // trigger.
            messages.clear()
        }
    }
}

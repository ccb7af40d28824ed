/*
 * Appends each received store change to the list it was given, for a later flush.
 */
package ir.dorravo.internal.messaging.message

import changes.StoreChange

internal class MessageCollector(private val messages: MutableList<StoreChange>) :
    (StoreChange) -> Unit {
    override fun invoke(it: StoreChange) {
        messages.add(it)
    }
}

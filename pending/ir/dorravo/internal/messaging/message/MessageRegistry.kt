/*
 * Builds polymorphic Moshi adapter factories labelled by the "type" and "event" fields, and adds
 * both to the shared Moshi configuration in registerAdapters.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.utils.moshi.RuntimeJsonAdapterFactory
import json.MoshiProvider

internal class MessageRegistry(val moshi: MoshiProvider) {
    private val messageAdapterFactory = RuntimeJsonAdapterFactory(Message::class.java, "type")
    private val systemEventAdapterFactory = RuntimeJsonAdapterFactory(SystemEvent::class.java, "event")

    init {
        // Runs at construction, so the subtype is in place before registerAdapters hands the
        // factory to Moshi.
        messageAdapterFactory.registerSubtype(SystemEvent::class.java, "systemEvent")
    }

    fun registerAdapters() {
        moshi.configure  {
            it.add(messageAdapterFactory).add(systemEventAdapterFactory)
        }
    }
}

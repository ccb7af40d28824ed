/*
 * Routes error streams to shared handlers that report exchange, IO and authentication failures on
 * the given view, plus a last handler that only logs each error. The handlers are built lazily on
 * first use, and the same instances serve every flow passed to observeAll. All of them are bound
 * to viewLifecycleOwner, so they stop receiving once it is destroyed.
 */
package com.melnodex.melnodex.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import events.Event
import logging.Logger
import observers.IoErrorEventObserver
import observers.IoErrorObserver
import observers.RamzinexErrorEventObserver
import observers.RamzinexErrorObserver

class GlobalMelnodexErrorEvent(
    private val binding: View,
    private val context: Context,
    activity: Activity,
    private val viewLifecycleOwner: LifecycleOwner
) {

    private val melnodexErrorObserver by lazy { RamzinexErrorObserver(context, binding) }

    private val melnodexErrorEventObserver by lazy { RamzinexErrorEventObserver(context, binding) }

    private val ioErrorObserver by lazy { IoErrorObserver(context, binding) }

    private val ioErrorEventObserver by lazy { IoErrorEventObserver(context, binding) }

    private val authErrorEventObserver by lazy { GlobalAuthenticationErrorEventObserver(context) }

    private val authErrorObserver by lazy { GlobalAuthenticationErrorObserver(context) }

    /**
     * Acts only on events not yet marked handled. A nonzero string resource shows a snackbar and
     * logs with that text, while 0 only logs.
     */
    private fun showErrorOnFailure(errorMessage: Int = 0, event: Event<Throwable>) {
        if (!event.hasBeenHandled) {
            if (errorMessage != 0) {
                UiUtils.showSnackbar(context, errorMessage, binding, true)
                Logger.logWithMessage(event.peekContent(), context.getString(errorMessage))
            } else {
                Logger.log(event.peekContent())
            }
        }
    }

    fun observeAll(vararg flows: LiveData<Event<Throwable>>) {
        flows.forEach { flow ->
            flow.observe(viewLifecycleOwner, melnodexErrorEventObserver)
            flow.observe(viewLifecycleOwner, authErrorEventObserver)
            flow.observe(viewLifecycleOwner, ioErrorEventObserver)

            // Added last, so LiveData notifies it after the three observers above for each value.
            flow.observe(viewLifecycleOwner) { showErrorOnFailure(0, it) }
        }
    }
}

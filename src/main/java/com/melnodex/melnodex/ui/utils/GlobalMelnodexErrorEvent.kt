package com.melnodex.melnodex.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.ui.observers.MelnodexErrorObserver

/** Shows the exchange's message of each failed load on [view], for as long as [owner] lives. */
class GlobalMelnodexErrorEvent(
    private val view: View,
    private val context: Context,
    @Suppress("unused") private val activity: Activity,
    private val owner: LifecycleOwner,
) {
    fun showErrorOnFailure(errors: LiveData<Throwable>) =
        errors.observe(owner) { MelnodexErrorObserver(context, view).onChanged(it) }
}

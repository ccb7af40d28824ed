/*
 * Gives a dialog its own lifecycle to observe against. After bindToDialog the registry is RESUMED
 * while the dialog is shown and CREATED once it is dismissed, and the parent's destruction drives
 * it to DESTROYED. Bind before showing the dialog, since the show listener only catches later
 * shows.
 */
package com.melnodex.melnodex.ui.utils

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

// Lifecycle of a dialog: resumed while it is shown, back to created once it is dismissed.
class AlertDialogLifecycleOwner : DefaultLifecycleObserver, LifecycleOwner, LifecycleObserver {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    fun bindToDialog(dialog: AlertDialog, parentLifecycleOwner: LifecycleOwner) {
        dialog.setOnShowListener { registry.currentState = Lifecycle.State.RESUMED }
        dialog.setOnDismissListener { registry.currentState = Lifecycle.State.CREATED }

        // Registering on the parent is what lets onDestroy below end this lifecycle.
        parentLifecycleOwner.lifecycle.addObserver(this)
    }

    /** [bindToDialog], as the security screen names it. */
    fun attach(dialog: AlertDialog, parentLifecycleOwner: LifecycleOwner) = bindToDialog(dialog, parentLifecycleOwner)

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        // A registry for a dialog that was never shown is still INITIALIZED, and LifecycleRegistry
        // refuses to jump from there straight to DESTROYED, so it passes through CREATED first.
        if (registry.currentState == Lifecycle.State.INITIALIZED) registry.currentState = Lifecycle.State.CREATED
        registry.currentState = Lifecycle.State.DESTROYED
        owner.lifecycle.removeObserver(this)
    }
}

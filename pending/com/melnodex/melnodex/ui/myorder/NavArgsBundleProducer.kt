/*
 * Supplies the fragment's argument bundle as the source of navigation arguments, failing instead
 * of returning null.
 */
package com.melnodex.melnodex.ui.myorder

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProducer(
    private val takeIf: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        val arguments: Bundle? = takeIf.arguments
        // Throws IllegalStateException naming the fragment when it has no arguments.
        if (arguments == null) {
            throw IllegalStateException("Fragment " + takeIf + " has null arguments")
        }
        return arguments
    }
}

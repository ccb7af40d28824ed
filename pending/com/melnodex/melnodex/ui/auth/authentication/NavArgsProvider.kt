/*
 * Supplies the fragment's arguments Bundle when invoked, and throws IllegalStateException naming
 * the fragment if no arguments were set.
 */
package com.melnodex.melnodex.ui.auth.authentication

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class NavArgsProvider(
    val fragment: Fragment,
) : Lambda<Bundle>(0), () -> Bundle {

    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}

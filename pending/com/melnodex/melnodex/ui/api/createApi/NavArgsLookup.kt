/*
 * Supplies a fragment's arguments bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.melnodex.melnodex.ui.api.createApi

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsLookup(
    private val thisNavArgs: Fragment,
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return thisNavArgs.arguments ?: throw IllegalStateException(
            "Fragment ${thisNavArgs} has null arguments"
        )
    }
}

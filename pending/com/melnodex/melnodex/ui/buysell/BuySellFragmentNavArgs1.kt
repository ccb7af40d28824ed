/*
 * Supplies the fragment's argument bundle for navigation arguments, and throws an
 * IllegalStateException naming the fragment when no arguments were set.
 */
package com.melnodex.melnodex.ui.buysell

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class BuySellFragmentNavArgs1(
    val fragment: Fragment
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.arguments
            ?: throw IllegalStateException(
                "Fragment " + fragment + " has null arguments"
            )
    }
}

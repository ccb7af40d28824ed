/*
 * Click callback that forwards to onCheckedClick without any condition.
 */
package com.melnodex.melnodex.ui.api.createApi

internal class LimitedViewApiClickAction(private val onCheckedClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCheckedClick.invoke()
    }
}

/*
 * Click callback that forwards to onCheckedClick only if enabled was true at construction, and
 * otherwise ignores the click.
 */
package com.melnodex.melnodex.ui.api.createApi

internal class ChooseIpOptionClickAction(
    private val enabled: Boolean,
    private val onCheckedClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (enabled) onCheckedClick.invoke()
    }
}

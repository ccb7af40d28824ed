/*
 * Calls the wrapped search callback on every invoke and does nothing else.
 */
package com.melnodex.melnodex.ui.home

import kotlin.jvm.internal.Lambda

internal class OnSearchPartClicked(private val onSearchPartClicked: () -> Unit) : Lambda(0),
    Function0<Unit> {

    override fun invoke() {
        onSearchPartClicked.invoke()
    }
}

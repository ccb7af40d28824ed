/*
 * Forwards each invoke to the wrapped dashboard callback and adds no behaviour of its own.
 */
package com.melnodex.melnodex.ui.home

import kotlin.jvm.internal.Lambda

internal class OnNavigateToDashboardClicked(private val onNavigateToDashboardClicked: () -> Unit) :
    Lambda(0),
    Function0<Unit> {

    override fun invoke() {
        onNavigateToDashboardClicked.invoke()
    }
}

/*
 * Forwards each invoke straight to the wrapped notifications callback, with no added logic.
 */
package com.melnodex.melnodex.ui.home

import kotlin.jvm.internal.Lambda

internal class OnNotificationsClicked(private val onNotificationsClicked:() -> Unit):Lambda(0),Function0<Unit>{

    override fun invoke() {
        onNotificationsClicked.invoke()
    }

}

/*
 * Passes each invocation straight to the done callback it was built with.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

internal class DoneClickHandler(private val onDoneClicked: Function0<Unit>) : Function0<Unit> {

  override fun invoke(): Unit = onDoneClicked()

}

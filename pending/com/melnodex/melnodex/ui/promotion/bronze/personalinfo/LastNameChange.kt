/*
 * Adapts the last-name callback to a Function1 object and passes each new text straight through.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

class LastNameChange(
  private val onLastNameChanged: (String) -> Unit
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    onLastNameChanged(p1)
  }
}

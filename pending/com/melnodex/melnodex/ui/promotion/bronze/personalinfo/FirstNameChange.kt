/*
 * Adapts the first-name callback to a Function1 object and passes each new text straight through.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

class FirstNameChange(
  private val onFirstNameChanged: (String) -> Unit
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    onFirstNameChanged(p1)
  }
}

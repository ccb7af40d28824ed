/*
 * Adapts the national-id callback to a Function1 object and passes each new text straight through.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

class NationalIdChange(
  private val onNationalIdChanged: (String) -> Unit
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    onNationalIdChanged(p1)
  }
}

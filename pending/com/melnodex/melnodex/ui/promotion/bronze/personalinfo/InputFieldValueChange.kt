package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import kotlin.text.Regex

class InputFieldValueChange(
  private val ignoredRegex: Regex,
  private val isNumeric: Boolean,
  private val onEnglishTypeError: () -> Unit,
  private val maxChar: Int,
  private val onValueChanged: (String) -> Unit
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    // Text hitting the ignored pattern is rejected for non-numeric fields; otherwise accept up to maxChar chars
    if (ignoredRegex.matches(p1) && !isNumeric) onEnglishTypeError()
    else {
      // Input longer than maxChar is dropped whole, not truncated, so the field keeps its previous
      // value.
      if (p1.length <= maxChar) onValueChanged(p1)
    }
  }
}

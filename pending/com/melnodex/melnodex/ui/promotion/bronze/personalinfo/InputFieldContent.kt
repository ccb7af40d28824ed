/*
 * Captures all InputField arguments so the field can be invoked later with only a Composer, and
 * the int argument is unused.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.runtime.Composer
import kotlin.text.Regex

class InputFieldContent(
  private val title: String,
  private val value: String,
  private val onValueChanged: (String) -> Unit,
  private val isNumeric: Boolean,
  private val ignoredRegex: Regex,
  private val onEnglishTypeError: () -> Unit,
  private val `$changed`: Int,
  private val `$default`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The stored change flags go through with their lowest bit set, while the default mask passes
    // unchanged.
    InputField(title, value, onValueChanged, isNumeric, ignoredRegex, onEnglishTypeError, p1,
    	`$changed` or 1, `$default`)
  }
}

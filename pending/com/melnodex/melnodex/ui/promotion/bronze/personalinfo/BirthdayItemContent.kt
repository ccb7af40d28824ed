/*
 * Holds every BirthdayItem argument so the birthday picker can be invoked later with only a
 * Composer and an int.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class BirthdayItemContent(
  private val title: String,
  private val list: List<String>,
  private val onValueChange: (Int) -> Unit,
  private val modifier: Modifier,
  private val isForYear: Boolean,
  private val `$changed`: Int,
  private val `$default`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The int argument is ignored, and the stored change flags are passed with their lowest bit
    // set.
    BirthdayItem(title, list, onValueChange, modifier, isForYear, p1, `$changed` or 1, `$default`)
  }
}

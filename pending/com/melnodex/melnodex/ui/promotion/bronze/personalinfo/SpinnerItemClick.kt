/*
 * Handles a click on one dropdown entry: it reports the chosen value, shows the entry as the
 * selected text and collapses the dropdown.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.runtime.MutableState

class SpinnerItemClick(
  private val isForYear: Boolean,
  private val onValueChange: (Int) -> Unit,
  private val listEntry: String,
  private val dropDownList: List<String>,
  private val selectedTextState: MutableState<String>,
  private val expandedState: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // Years report the number itself; other lists report the 1-based position
    if (isForYear) {
      // toInt throws NumberFormatException if a year entry is not numeric.
      onValueChange(listEntry.toInt())
    } else {
      // For example, picking the third entry reports 3, and an entry missing from dropDownList
      // reports 0 because indexOf gives -1.
      onValueChange(dropDownList.indexOf(listEntry) + 1)
    }
    selectedTextState.value = listEntry
    setExpanded(expandedState,false)
  }
}

/*
 * Click handler that sets the shared dialog state to true. Nothing here sets it back to false.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.runtime.MutableState

class ShowDialogClick(private val showDialog: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() {
    showDialog.value = true
  }
}

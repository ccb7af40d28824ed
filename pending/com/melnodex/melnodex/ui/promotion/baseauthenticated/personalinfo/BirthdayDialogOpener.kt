/*
 * Opens the wrapped date picker dialog by calling its r method; the Lazy creates the dialog on the
 * first call.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

internal class BirthdayDialogOpener(private val birthdayDialog: Lazy<PersianDatePickerDialog>) : Function0<Unit> {
  override fun invoke() {
    birthdayDialog.value.r()
  }

}

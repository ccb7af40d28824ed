package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

/** Hands the birthday chosen in the date picker to the form, as year, month and day. */
class BirthdayPickerListener(private val onFulDateChanged: (year: String, month: String, day: String) -> Unit) :
    PersianDatePickerDialog.Listener {
    override fun onDateSelected(year: Int, month: Int, day: Int) = onFulDateChanged(year.toString(), month.toString(), day.toString())
}

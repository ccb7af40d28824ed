package com.melnodex.melnodex.utils

/** The text with its Latin digits written as Persian digits (۰ to ۹). */
fun String.toPersian(): String = map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

/** The number in Persian digits. */
fun Int.toPersianNumber(): String = toString().toPersian()

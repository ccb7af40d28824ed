package com.melnodex.utils

import java.util.Locale

/** The locale dates are written in: Persian dates keep Latin digits, others their own locale. */
fun Locale.forDateFormat(): Locale = if (language == "fa") Locale.US else this

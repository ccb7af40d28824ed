package com.melnodex.melnodex.utils

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** The date as year/month/day, e.g. 2024/03/15. */
fun ZonedDateTime.formatToShortDateWithSlash(): String = format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))

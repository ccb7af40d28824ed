package common

import formatting.formatWithScale

/** An amount in rial, whole and with thousands separators; "-" when there is none. */
fun formatRial(value: Double?): String = value?.toBigDecimal()?.formatWithScale(0) ?: "-"

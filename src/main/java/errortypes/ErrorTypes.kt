package errortypes

/** The report subject the add dialog starts on: the first of its list. */
fun defaultErrorTypeIndex() = 0

package util

import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/** Dates as the lists show them. */
object DateUtils {
    private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm", Locale.US)

    /** [millis] (epoch milliseconds) as date and time in this device's zone; null for none. */
    fun format(millis: Long?): String? =
        millis?.let { DATE_TIME.format(Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault())) }
}

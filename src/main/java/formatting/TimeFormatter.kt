package formatting

/** A count of seconds as the timers show it, minutes and seconds: 240 is "04:00". */
object TimeFormatter {
    fun format(seconds: Long): String = String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}

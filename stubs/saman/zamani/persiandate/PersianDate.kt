// Stand-in for the Persian calendar library (saman.zamani.persiandate, not served): a moment in
// the Solar Hijri calendar, converted from the Gregorian date of its time in the device's zone,
// and a formatter with the library's pattern letters that the app uses (Y year, n month, d day,
// H hour, i minute).
package saman.zamani.persiandate

import java.util.Calendar

class PersianDate(val time: Long) {
    val shYear: Int
    val shMonth: Int
    val shDay: Int
    val hour: Int
    val minute: Int

    init {
        val calendar = Calendar.getInstance().apply { timeInMillis = this@PersianDate.time }
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        // Days since 1 Farvardin of the year 1 (counted here from the Julian day number 1948320).
        val gy = calendar.get(Calendar.YEAR)
        val gm = calendar.get(Calendar.MONTH) + 1
        val gd = calendar.get(Calendar.DAY_OF_MONTH)
        val a = (14 - gm) / 12
        val y = gy + 4800 - a
        val m = gm + 12 * a - 3
        val julianDay = gd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
        var days = julianDay - 1948320
        // 33-year cycles of 12053 days, in which years 1, 5, 9, 13, 17, 22, 26, 30 are leap years.
        var year = 1 + 33 * (days / 12053)
        days %= 12053
        while (true) {
            val length = if (isLeap(year)) 366 else 365
            if (days < length) break
            days -= length
            year++
        }
        shYear = year
        shMonth = if (days < 186) days / 31 + 1 else (days - 186) / 30 + 7
        shDay = if (days < 186) days % 31 + 1 else (days - 186) % 30 + 1
    }

    private fun isLeap(year: Int) = ((year - 1) % 33).let { it in listOf(0, 4, 8, 12, 16, 21, 25, 29) }
}

class PersianDateFormat(private val pattern: String) {
    fun format(date: PersianDate): String = buildString {
        for (letter in pattern) append(
            when (letter) {
                'Y' -> date.shYear.toString()
                'n' -> date.shMonth.toString()
                'd' -> date.shDay.toString()
                'H' -> date.hour.toString()
                'i' -> date.minute.toString().padStart(2, '0')
                else -> letter.toString()
            }
        )
    }
}

/*
 * Stand-in for the Persian (Jalali) calendar of an outside date library that the code used under a
 * shrunk name (chronologyForLocale in com.melnodex.utils). No served package brings one for
 * threetenbp and a whole calendar would outgrow its one caller, so this plain stand-in keeps the ISO
 * calendar's dates under the Persian calendar's id: dates show in the Gregorian calendar.
 */
package persian

import org.threeten.bp.chrono.ChronoLocalDate
import org.threeten.bp.chrono.Chronology
import org.threeten.bp.chrono.Era
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.ResolverStyle
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalField
import org.threeten.bp.temporal.ValueRange

class PersianChronology private constructor() : Chronology() {
    private val iso = IsoChronology.INSTANCE

    override fun getId() = "Persian"
    override fun getCalendarType() = "persian"
    override fun date(prolepticYear: Int, month: Int, dayOfMonth: Int): ChronoLocalDate = iso.date(prolepticYear, month, dayOfMonth)
    override fun dateYearDay(prolepticYear: Int, dayOfYear: Int): ChronoLocalDate = iso.dateYearDay(prolepticYear, dayOfYear)
    override fun dateEpochDay(epochDay: Long): ChronoLocalDate = iso.dateEpochDay(epochDay)
    override fun date(temporal: TemporalAccessor): ChronoLocalDate = iso.date(temporal)
    override fun isLeapYear(prolepticYear: Long) = iso.isLeapYear(prolepticYear)
    override fun prolepticYear(era: Era, yearOfEra: Int) = iso.prolepticYear(era, yearOfEra)
    override fun eraOf(eraValue: Int): Era = iso.eraOf(eraValue)
    override fun eras(): List<Era> = iso.eras()
    override fun range(field: ChronoField): ValueRange = iso.range(field)
    override fun resolveDate(fieldValues: MutableMap<TemporalField, Long>, resolverStyle: ResolverStyle): ChronoLocalDate? =
        iso.resolveDate(fieldValues, resolverStyle)

    companion object {
        @JvmField
        val INSTANCE = PersianChronology()
    }
}

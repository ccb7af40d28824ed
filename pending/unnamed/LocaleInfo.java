/*
 * Captures the current UTC offset in minutes and a lowercase language-country tag on
 * initialization. Both getters call ensureInitialized before returning a value.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleInfo extends LocaleSupplier {
   public long offsetMinutes;
   public String localeTag;

   public LocaleInfo(AppMeasurement appMeasurement) {
      super(appMeasurement, 0);
   }

   public final boolean onInitialize() {
      Calendar calendar = Calendar.getInstance();
      // Adds Calendar fields 15 and 16 (zone and daylight offsets, in milliseconds) and divides by
      // 60000; for UTC+5:30 without daylight saving, 19800000 / 60000 gives 330.
      this.offsetMinutes = (long)(calendar.get(15) + calendar.get(16)) / 60000L;
      Locale locale = Locale.getDefault();
      String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
      String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
      int languageLength = String.valueOf(language).length();
      int countryLength = String.valueOf(country).length();
      // An empty country still gets the dash, giving a tag such as "en-".
      StringBuilder builder = new StringBuilder(languageLength + 1 + countryLength);
      builder.append(language);
      builder.append('-');
      builder.append(country);
      this.localeTag = builder.toString();
      return false;
   }

   public final long getOffsetMinutes() {
      this.ensureInitialized();
      return this.offsetMinutes;
   }

   public final String getLocaleTag() {
      this.ensureInitialized();
      return this.localeTag;
   }
}

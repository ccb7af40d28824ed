package com.melnodex.melnodex.prefs

/**
 * The currency-name style chosen in the settings (the stored number as a string, "0" by default),
 * set by AppPreferenceManager at start and on every change.
 */
object CurrencyNameSettings {
    @Volatile
    var currencyNameSetting: String = "0"
        private set

    fun setCurrencyName(currencyName: String) {
        currencyNameSetting = currencyName
    }
}

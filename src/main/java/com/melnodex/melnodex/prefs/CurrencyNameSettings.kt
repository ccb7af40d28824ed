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

    /** [setCurrencyName], as the markets tab names it. */
    fun setCurrencyNameSetting(value: String) = setCurrencyName(value)

    /** "1" shows the pairs by their currencies' names, anything else by their symbols. */
    fun isShowPairWithName(): Boolean = currencyNameSetting == "1"

    /** Whether the market lists show the day's change (else the volume). */
    @Volatile
    var showChangePercent: Boolean = false
        private set

    fun setShowChangePercent(show: Boolean) {
        showChangePercent = show
    }
}

package config

/**
 * App-wide display settings taken from the preferences.
 */
object AppConfig {

    /** The display currency chosen in the settings (rial or toman). */
    var currencyName: String? = null
        private set

    fun setCurrency(currency: String?) {
        currencyName = currency
    }

    fun isTomanActive(): Boolean = currencyName == TOMAN

    private const val TOMAN = "تومان"
}

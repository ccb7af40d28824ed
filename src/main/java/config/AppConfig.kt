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

    /** Prices shown in toman are a tenth of those in rial, so their thresholds are too. */
    fun useSmallThreshold(): Boolean = isTomanActive()

    /** No fee discount runs: fees show as the exchange charges them. */
    fun isDiscountEnabled(): Boolean = false

    /** Fees and turnover show a tenth as large in toman as the exchange gives them in rial. */
    val isFeeScaled: Boolean get() = isTomanActive()

    /** Rial prices the user enters in toman go to the exchange ten times as large. */
    fun shouldScalePrice(): Boolean = isTomanActive()

    /** Rial prices from the exchange show a tenth as large in toman. */
    fun isRialPriceShifted(): Boolean = isTomanActive()

    /** [isTomanActive], as the easy deal names it. */
    fun isToman(): Boolean = isTomanActive()

    /** The easy deal's rial field shows toman: what the user types there goes to the exchange ten times as large. */
    fun isRialMode(): Boolean = isTomanActive()

    private const val TOMAN = "تومان"
}

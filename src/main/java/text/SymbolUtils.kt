package text

import java.util.Locale

/** The symbols of currencies and pairs. */
object SymbolUtils {
    /** A pair's name from its base and quote symbols, e.g. "BTC" and "IRT" give "BTCIRT". */
    fun join(base: String, quote: String): String = (base + quote).uppercase(Locale.ROOT)
}

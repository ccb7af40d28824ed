package common

import portfolio.INDEX_RIAL

/** The quotes the portfolio shows its values in. */
object QuoteCode {
    fun rialQuoteId(): Int = INDEX_RIAL
}

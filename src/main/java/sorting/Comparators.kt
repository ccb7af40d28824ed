package sorting

import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairAssetShort

/** The markets tab's quote tabs: the rial first, then by id. */
class QuotesComparator<T : Currency> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValuesBy(a, b, { it.id != Currency.ID_RIAL }, { it.id })
}

/** The order of the quotes while there are no pairs: by id. */
class EmptyQuotesComparator<T : Currency> : Comparator<T> {
    override fun compare(a: T, b: T): Int = a.id.compareTo(b.id)
}

/** Pairs by their base currency's name (INITIAL, the symbol where there is none) or symbol. */
object NameComparators {
    val INITIAL: Comparator<CurrencyPairAssetShort> = compareBy { it.base.name ?: it.base.symbol }
    val WITHOUT_NAME: Comparator<CurrencyPairAssetShort> = compareBy { it.base.symbol }
}

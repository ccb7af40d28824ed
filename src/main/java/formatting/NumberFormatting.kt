package formatting

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A number with thousands separators, rounded down to [scale] digits after the point; a negative
 * scale keeps the number's own digits (trailing zeros dropped). Null shows as 0.
 */
fun BigDecimal?.formatWithScale(scale: Int = -1): String {
    val value = this ?: BigDecimal.ZERO
    val digits = if (scale < 0) value.stripTrailingZeros().scale().coerceAtLeast(0) else scale
    return DecimalFormat("#,##0" + (if (digits > 0) "." + "0".repeat(digits) else ""), DecimalFormatSymbols(Locale.US))
        .format(value.setScale(digits, RoundingMode.DOWN))
}

/** [formatWithScale] with the number's own digits. */
fun BigDecimal?.format(): String = formatWithScale()

/** [format], as the withdraw screen names it. */
fun BigDecimal?.formatAmount(): String = format()

/** [amount] with [currency]'s precision (its own digits when the currency is unknown). */
fun formatAmount(amount: BigDecimal?, currency: com.melnodex.melnodex.models.Currency?): String =
    amount.formatWithScale(currency?.showPrecision ?: -1)

/** [formatWithScale] followed by the currency symbol, e.g. "1,250 USDT". */
fun BigDecimal?.formatWithSymbol(symbol: String, scale: Int): String = "${formatWithScale(scale)} $symbol"

/** The value with up to two decimals, as volumes show. */
val Double.formatVolume: String
    get() = toBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).formatWithScale()

/** The number formats of the charts' labels. */
object NumberFormatter {
    /** [value] with [decimals] digits after the point. */
    fun formatWithDecimals(value: BigDecimal, decimals: Int) = value.formatWithScale(decimals)

    /** [value] with its own digits. */
    fun format(value: BigDecimal) = value.format()

    /** [value] with [decimals] digits after the point (the crypto box info's name). */
    fun format(value: BigDecimal, decimals: Int) = formatWithDecimals(value, decimals)

    /** A share in percent with two digits (none as 0). */
    fun formatPercent(value: Float?) = com.melnodex.melnodex.ui.utils.UiUtils.formatPercent(value ?: 0f)

    /** A chart's float value with its own digits. */
    fun formatFloat(value: Float) = value.toString().toBigDecimal().format()
}

/** A fee rate in percent with its own digits, e.g. "0.25%". */
fun BigDecimal?.formatRate(): String = "${format()}%"

/** [formatRate], as the commission level's cells name it; nothing loaded shows as "-". */
fun toDisplayString(rate: BigDecimal?): String = rate?.formatRate() ?: "-"

/** [format], as the commissions screen names it. */
fun toFormattedAmount(amount: BigDecimal?): String = amount.format()

/** [format], as the rial withdrawal's confirmation names it. */
fun formatNumber(value: BigDecimal): String = value.format()

/** A rial amount in whole rials, as the wallet chart's marker names it. */
fun formatCurrency(value: BigDecimal?): String = value.formatWithScale(0)

/** A price or figure of the world market, with its own digits ([scale] -1) or rounded down to [scale]. */
fun Double.toFormattedNumber(scale: Int = -1): String = toBigDecimal().formatWithScale(scale)

/** [format] of an amount given as a double (a price in bitcoin). */
fun Double.toFormattedAmount(): String = toBigDecimal().format()

/** [format], as the world currency's price range names it. */
fun BigDecimal.toFormattedPrice(): String = format()

/** A pair's price with [scale] digits ([formatWithScale]) and its quote's symbol. */
fun formatPrice(currency: BigDecimal, basePairSymbol: String, scale: Int): String = currency.formatWithSymbol(basePairSymbol, scale)

/** A traded volume with [scale] digits ([formatWithScale]). */
fun formatVolume(volume: BigDecimal, scale: Int): String = volume.formatWithScale(scale)

/** [amount] with [currency]'s precision, followed by its symbol when the currency is known, as the easy deal shows it. */
fun formatWithCurrency(amount: BigDecimal?, currency: com.melnodex.melnodex.models.Currency?): String =
    formatAmount(amount, currency) + (currency?.let { " ${it.symbol}" } ?: "")

/** The amount with [currency]'s precision ([formatAmount]), as the easy deal names it. */
fun BigDecimal.formatCurrency(currency: com.melnodex.melnodex.models.Currency?): String = formatAmount(this, currency)

/** [format], as the easy deal names it. */
@JvmName("toDisplayStringOf")
fun BigDecimal?.toDisplayString(): String = format()

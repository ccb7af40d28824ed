package marketdata

import androidx.annotation.StringRes
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairAssetShort
import java.math.BigDecimal

/** A quote currency of the Compose markets screen's switch: its currency id and its name's string. */
data class BaseCurrency(val id: Long, @StringRes val title: Int)

/** The quote currencies the markets screen switches between, toman first. */
object CurrencyList {
    fun getAll() = listOf(BaseCurrency(Currency.ID_RIAL, R.string.title_toman), BaseCurrency(4L, R.string.title_usdt))
}

/** A category tab of the markets screen: a zone, or one of the built-in ones (all, favourites, assets). */
data class CategoryItem(val id: Long, val title: String)

/** A pair as a row of the Compose markets list. */
data class AssetItem(
    val id: Long,
    val title: String,
    val symbol: String,
    val baseSymbol: String,
    val quoteId: Long,
    val price: BigDecimal,
    val volume: BigDecimal,
    val rate: Float,
    val iconUrl: String,
    val isFavorite: Boolean,
)

fun toAssetItem(pair: CurrencyPairAssetShort) = AssetItem(
    id = pair.id,
    title = pair.base.name ?: pair.base.symbol,
    symbol = pair.base.symbol,
    baseSymbol = pair.quote.symbol,
    quoteId = pair.quote.id,
    price = pair.buy,
    volume = pair.volume,
    rate = pair.changePercent24h,
    iconUrl = pair.base.iconUrl.orEmpty(),
    isFavorite = pair.isFavorite,
)

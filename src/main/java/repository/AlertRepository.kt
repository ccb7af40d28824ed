package repository

import com.melnodex.melnodex.models.CurrencyPriceAlert
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's price alerts (kept on the server, cached in Room) and the pairs' daily price notifications. */
interface AlertRepository {

    /** The symbol of the stored currency [currencyId]. */
    fun getCurrencyName(currencyId: Long): String?

    /** Whether the pair's daily notification is on (null: never turned on). */
    fun observePairAlert(pairId: Long): Flow<Boolean?>

    fun getAlerts(): Flow<Resource<List<CurrencyPriceAlert>>>

    fun setupPairLocalAlert(pairId: Long, isOn: Boolean)

    fun createPriceAlert(pairId: Long, priceAlert: BigDecimal, currencyName: String): Flow<Resource<Unit>>

    fun deletePriceAlert(priceAlertId: Long): Flow<Resource<Unit>>

    /** [observePairAlert], as the pair's daily notification names it. */
    fun observeAlert(pairId: Long) = observePairAlert(pairId)

    /** [setupPairLocalAlert], as the pair's daily notification names it. */
    fun updateAlert(pairId: Long, isOn: Boolean) = setupPairLocalAlert(pairId, isOn)
}

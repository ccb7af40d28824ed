/*
 * Serves price alerts by combining a local alert table, a remote alert service and the currency
 * repository. getAlerts reads stored alerts through networkBoundFlow, which fetches the remote
 * list, replaces the stored rows with it and maps each joined row to a CurrencyPriceAlert in the
 * current language. Creating and deleting alerts call only the remote service and return apiFlow
 * results. The per-pair on/off flag lives only in the local table: it is written on a background
 * coroutine and read back through observePairAlert.
 */
package com.melnodex.data.alert

import com.melnodex.data.utils.apiFlow
import com.melnodex.data.utils.networkBoundFlow
import com.melnodex.data.utils.toCurrency
import com.melnodex.melnodex.models.CurrencyPriceAlert
import com.melnodex.data.remote.AlertService
import currency.CurrencyRepository
import config.AppConfig
import java.math.BigDecimal
import java.math.RoundingMode
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.melnodex.data.local.dao.AlertDao
import com.melnodex.data.local.entities.PriceAlertEntity as AlertEntity
import com.melnodex.data.local.entities.PairsLocalAlertEntity as PairAlertEntity
import resource.Resource
import repository.AlertRepository
import com.melnodex.data.remote.dtos.AlertRequest

class DefaultAlertRepository(
    private val localDao: AlertDao,
    private val remoteService: AlertService,
    private val currencyRepository: CurrencyRepository,
    private val langProvider: LanguageProvider
) : AlertRepository {
    /**
     * Returns the symbol of the English currency record, whatever language is current.
     */
    override fun getCurrencyName(currencyId: Long) =
        currencyRepository.getCurrencyEnglish(currencyId).symbol

    override fun observePairAlert(pairId: Long) = localDao.observePairAlert(pairId)

    override fun getAlerts(): Flow<Resource<List<CurrencyPriceAlert>>> {
        return networkBoundFlow(
            dbQuery = { localDao.getAll() },
            apiQueryCall = { remoteService.fetchAlerts() },
            persistApiToDb = {
                localDao.clearAlerts()
                localDao.insertAlerts(it.alerts.map {
                    // Prices quoted in currency 2 are scaled down by ten when the shift is enabled
                    val price =
                        if (it.pair.quoteId == 2L && AppConfig.isRialPriceShifted()) BigDecimal.TEN.let { base ->
                            it.price.divide(
                                base,
                                RoundingMode.HALF_EVEN
                            )
                        }
                        else
                            it.price

                    // The shifted price keeps the scale of the server value, so 1505 becomes 150.5
                    // and rounds half-even to 150.
                    AlertEntity(price = price,
                        pairId = it.pair.pairId,
                        quoteId = it.pair.quoteId,
                        baseId = it.pair.baseId,
                        id = it.id)
                })
            },
            transform = {
                it.map { alert ->
                    val currentLang = langProvider.id

                    // A row without its joined base or quote currency throws here because of the
                    // non-null assertions.
                    CurrencyPriceAlert(
                        id = alert.alert.id,
                        pairId = alert.alert.pairId,
                        base = alert.base!!.toCurrency(currentLang),
                        quote = alert.quote!!.toCurrency(currentLang),
                        price = alert.alert.price
                    )
                }
            }
        )
    }

    override fun setupPairLocalAlert(pairId: Long, isOn: Boolean) {
        // Runs on a new IO scope that nothing awaits, so the caller returns before the write is
        // done.
        CoroutineScope(Dispatchers.IO).launch {
            // Turning the flag on stores an open row; turning it off deletes the pair's row
            // instead of storing it closed.
            if (isOn)
                localDao.insertPairAlert(PairAlertEntity(pairId = pairId, isOpen = isOn))
            else if (!isOn){
                localDao.deleteAlertByPair(pairId = pairId)
            }
        }
    }

    override fun createPriceAlert(
        pairId: Long,
        priceAlert: BigDecimal,
        currencyName: String
    ): Flow<Resource<Unit>> =
        apiFlow {
            // The server receives the pair id and price; the title and description only wrap
            // currencyName.
            val title = "alert for $currencyName"
            val description = "This alert is test for $currencyName crypto currency"
            remoteService.createAlert(AlertRequest(title, description, priceAlert, pairId))
        }

    override fun deletePriceAlert(priceAlertId: Long): Flow<Resource<Unit>> {
        return apiFlow {
            // The local alert table isn't touched here.
            remoteService.deleteAlert(priceAlertId)
        }
    }

}

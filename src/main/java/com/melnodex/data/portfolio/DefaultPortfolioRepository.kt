/*
 * Portfolio repository in which each read hands a remote call and a mapping lambda to
 * mappedResourceFlow, producing a Flow of Resource results, with DTOs converted by mapPortfolio.
 * The local DAO serves only clearLocalData.
 */
package com.melnodex.data.portfolio

import com.melnodex.data.utils.ApiFlows.mappedResourceFlow
import com.melnodex.data.local.dao.PortfolioDao
import kotlinx.coroutines.flow.Flow
import com.melnodex.data.remote.dtos.mapPortfolio
import model.PortfolioItem as PortfolioAsset
import com.melnodex.data.remote.PortfolioRemoteService
import repository.PortfolioRepository
import resource.Resource

class DefaultPortfolioRepository(
    val remoteService: PortfolioRemoteService,
    private val localDao: PortfolioDao
) : PortfolioRepository {

    /**
     * The remote call always asks for 30 entries, and timePeriod only trims them afterward. With
     * timePeriod 7, the seven newest dates are kept and then reordered oldest first.
     */
    override fun getPortfolioStatus(timePeriod: Int): Flow<Resource<List<PortfolioAsset>>> = mappedResourceFlow(
        { remoteService.getPortfolioStatus(30) },
        { responses ->
            responses.asSequence()
                .sortedByDescending { it.date }
                .take(timePeriod)
                .sortedBy { it.date }
                .map { it.mapPortfolio() }
                .toList()
        },
    )


    override fun clearLocalData() {
        localDao.clearAll()
    }

    override fun getLastDayPortfolio(): Flow<Resource<PortfolioAsset>> = mappedResourceFlow(
        { remoteService.getLastDayPortfolio() },
        { it.mapPortfolio() }
    )

    override fun requestForPortfolioActivation(): Flow<Resource<List<Unit>>> =
        mappedResourceFlow(
            { remoteService.requestForPortfolioActivation() },
            { responses -> responses.map { } },
        )
}

package repository

import kotlinx.coroutines.flow.Flow
import model.PortfolioItem
import resource.Resource

/** The user's portfolio: its days, its last day and the request to start it. */
interface PortfolioRepository {

    /** The newest [timePeriod] days, oldest first. */
    fun getPortfolioStatus(timePeriod: Int): Flow<Resource<List<PortfolioItem>>>

    fun clearLocalData()

    fun getLastDayPortfolio(): Flow<Resource<PortfolioItem>>

    fun requestForPortfolioActivation(): Flow<Resource<List<Unit>>>

    // The portfolio screen's names.

    fun getPortfolio(days: Int) = getPortfolioStatus(days)

    fun activatePortfolio() = requestForPortfolioActivation()
}

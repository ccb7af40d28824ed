package status

import com.melnodex.melnodex.models.FilterItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** The status lists (orders, withdrawals, tickets, transaction types, bank cards) and the user's activation. */
interface StatusRepository {

    /** Fetches every status list and stores it. */
    suspend fun loadStatuses()

    /** Fetches the user's activation state and stores it. */
    suspend fun loadStatusUpdates()

    /** The transaction types as filter choices in the current language. */
    fun getTransactionTypes(): Flow<List<FilterItem>>

    /** [getTransactionTypes] as a request's result, as the filter sheet names it. */
    fun getStatuses(): Flow<Resource<List<FilterItem>>> = getTransactionTypes().map { Resource.Success(it) }

    /** [loadStatusUpdates], as the home tab names it. */
    suspend fun updateStatus() = loadStatusUpdates()

    /** [loadStatusUpdates], as the dashboard and settings name it. */
    suspend fun refreshStatus() = loadStatusUpdates()

    /** [loadStatusUpdates], as the account manager names it. */
    suspend fun fetchStatus() = loadStatusUpdates()
}

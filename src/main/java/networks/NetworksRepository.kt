package networks

import com.melnodex.data.remote.utils.ForgetPasswordResponse
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkShort
import com.melnodex.melnodex.models.NetworkDescription
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The networks each currency is deposited and withdrawn on, with their tips. */
interface NetworksRepository {

    fun getDepositNetworks(currencyId: Int): Flow<Resource<List<NetworkShort>>>

    fun getWithdrawNetworks(currencyId: Int): Flow<Resource<List<NetworkShort>>>

    fun getNetworkWithdrawDescription(currencyId: Int, networkId: Int, typeId: Int): Flow<Resource<List<NetworkDescription>>>

    fun getNetworkDepositDescription(currencyId: Int, networkId: Int, typeId: Int): Flow<Resource<List<NetworkDescription>>>

    fun checkInternet(): Flow<Resource<ForgetPasswordResponse>>

    // The deposit and withdraw screens' names.

    /** The deposit networks of [currencyId] with their minimums and state. */
    fun getAllNetworks(currencyId: Int): Flow<Resource<List<Network>>>

    /** The withdraw networks of [currencyId] with their fees, minimums and state. */
    fun getNetworks(currencyId: Int): Flow<Resource<List<Network>>>

    fun getDepositDescription(currencyId: Int, networkId: Int, typeId: Int) =
        getNetworkDepositDescription(currencyId, networkId, typeId)

    fun getWithdrawDescription(currencyId: Int, networkId: Int, typeId: Int) =
        getNetworkWithdrawDescription(currencyId, networkId, typeId)
}

package repository

import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.BankCardDetails
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's bank cards and accounts: listed, looked up, added, edited and removed on the server. */
interface BankCardsRepository {

    fun getCards(): Flow<Resource<List<BankCard>>>

    fun getCardData(cardNumber: String): Flow<Resource<BankCardDetails>>

    fun addNewBankCard(cardNumber: String): Flow<Resource<Unit>>

    fun editBankCard(id: Long, cardNumber: String, sheba: String): Flow<Resource<Unit>>

    fun deletePendingBankCard(id: Long): Flow<Resource<Long>>

    fun deleteNonPendingBankCard(id: Long): Flow<Resource<Long>>
}

/*
 * Exposes bank card operations as flows. Each one-shot call goes through ApiFlows.apiFlowMapped,
 * which runs the receiveData block and maps its result with transform. The card list instead comes
 * from NetworkBoundFlow.create. The BankCardsDao table is the state these share: getCards fills it
 * from the server and reads from it, and both delete methods remove rows from it. In getCardData a
 * null card number from the server becomes an empty string.
 */
package com.melnodex.data.cardsandaccounts.bankcards

import repository.BankCardsRepository
import com.melnodex.data.remote.BankCardsRemoteService
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.local.dao.BankCardsDao
import com.melnodex.data.local.entities.BankCardEntity
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.BankCardDetails
import com.melnodex.data.remote.dtos.CardIdRequest
import com.melnodex.data.remote.dtos.CardNumberRequest
import com.melnodex.data.remote.dtos.EditBankCardRequest

/**
 * langProvider.id is read inside getCardData's transform each time it runs, so a language change
 * affects later lookups but not results already mapped.
 */
class DefaultBankCardsRepository(
    private val remoteService: BankCardsRemoteService,
    private val localDao: BankCardsDao,
    private val langProvider: LanguageProvider
) : BankCardsRepository {

    /**
     * The transform ignores the server response and always yields Unit, so callers get no card
     * data back from adding.
     */
    override fun addNewBankCard(cardNumber: String) = ApiFlows.apiFlowMapped(
        receiveData = { remoteService.addBankCard(CardNumberRequest(cardNumber)) },
        transform = { Unit }
    )

    /**
     * The remote delete runs before the local one inside the same block, so if the remote call
     * throws, deleteById is never reached and the local row stays. The emitted value is the id
     * passed in, not anything taken from the response.
     */
    override fun deletePendingBankCard(id: Long) = ApiFlows.apiFlowMapped(
        receiveData = {
            remoteService.deletePendingBankCard(CardIdRequest(cardId = id))
            localDao.deleteById(id)
        },
        transform = { id }
    )

    /**
     * The card number goes into the request's accountNumber field. No local row is changed here,
     * unlike the delete methods.
     */
    override fun editBankCard(
        id: Long,
        cardNumber: String,
        sheba: String
    ) = ApiFlows.apiFlowMapped(
        receiveData = {
            remoteService.editBankCard(
                EditBankCardRequest(
                    cardId = id,
                    accountNumber = cardNumber,
                    sheba = sheba
                )
            )
        },
        transform = { Unit }
    )

    /**
     * Uses the same remote-then-local order as deletePendingBankCard, but calls the non-pending
     * endpoint.
     */
    override fun deleteNonPendingBankCard(id: Long) = ApiFlows.apiFlowMapped(
        receiveData = {
            remoteService.deleteNonPendingBankCard(CardIdRequest(cardId = id))
            localDao.deleteById(id)
        },
        transform = { id }
    )

    /**
     * The bank name is the Persian one only when the language id is exactly "fa". Any other
     * language gets the English one.
     */
    override fun getCardData(cardNumber: String) = ApiFlows.apiFlowMapped(
        receiveData = { remoteService.getBankCardData(CardNumberRequest(cardNumber = cardNumber)) },
        transform = {
            BankCardDetails(
                bankName = if (langProvider.id == "fa") it.bankNameFa else it.bankNameEn,
                accountOwner = it.owner,
                cardNumber = it.cardNumber.orEmpty(),
                shebaNumber = it.sheba
            )
        },
    )

    /**
     * Remote cards without a type are dropped before saving, so they never reach the local table.
     * Readers are served only from local rows.
     */
    override fun getCards() = NetworkBoundFlow.create(
        localProvider = { localDao.getAll() },
        remoteProvider = { remoteService.getBankCards() },
        saveRemoteData = { cards ->
            localDao.insertAll(
                cards
                    .filter { it.type != 0 }
                    .map { card ->
                        BankCardEntity(
                            id = card.id,
                            bankName = card.bankName,
                            cardNumber = card.cardNumber,
                            sheba = card.sheba,
                            cardStatus = card.cardStatus,
                            shebaStatus = card.shebaStatus,
                            type = card.type,
                            createdAt = card.createdAt,
                            status = card.status
                        )
                    }
            )
        },
        mapLocal = { cards ->
            cards.map { card ->
                BankCard(
                    id = card.id,
                    title = card.bankName,
                    cardNumber = card.cardNumber,
                    shebaNumber = card.sheba,
                    type = card.type,
                    status = card.status
                )
            }
        }
    )
}

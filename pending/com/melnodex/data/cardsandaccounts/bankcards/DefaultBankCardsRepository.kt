package com.melnodex.data.cardsandaccounts.bankcards

import repository.BankCardsRepository
import remote.BankCardsRemoteService
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.NetworkBoundFlow
import language.LanguageProvider
import time.InstantConverter
import dao.BankCardsDao
import org.threeten.bp.Instant
import entity.BankCardEntity
import model.BankCard
import model.BankCardDetails
import network.CardIdRequest
import network.CardNumberRequest
import network.EditBankCardRequest

class DefaultBankCardsRepository(
    private val remoteService: BankCardsRemoteService,
    private val localDao: BankCardsDao,
    private val langProvider: LanguageProvider
) : BankCardsRepository {

    override fun addNewBankCard(cardNumber: String) = ApiFlows.createFlow(
        call = { remoteService.addBankCard(CardNumberRequest(cardNumber)) },
        mapper = { Unit }
    )

    /**
     * The remote delete runs first. If it throws, the local row is not removed, and the cache
     * keeps the card. On success the flow yields the deleted id.
     */
    override fun deletePendingBankCard(id: Long) = ApiFlows.createFlow(
        call = {
            remoteService.deletePendingBankCard(CardIdRequest(cardId = id))
            localDao.deleteById(id)
        },
        mapper = { id }
    )

    /**
     * The card number is sent in the request's accountNumber field.
     */
    override fun editBankCard(
        id: Long,
        cardNumber: String,
        sheba: String
    ) = ApiFlows.createFlow(
        call = {
            remoteService.editBankCard(
                EditBankCardRequest(
                    cardId = id,
                    accountNumber = cardNumber,
                    sheba = sheba
                )
            )
        },
        mapper = { Unit }
    )

    /**
     * Same order as the pending delete: remote first, then local, yielding the id.
     */
    override fun deleteNonPendingBankCard(id: Long) = ApiFlows.createFlow(
        call = {
            remoteService.deleteNonPendingBankCard(CardIdRequest(cardId = id))
            localDao.deleteById(id)
        },
        mapper = { id }
    )

    /**
     * The bank name comes from b() only when the language id is exactly "fa". Any other language
     * gets a().
     */
    override fun getCardData(cardNumber: String) = ApiFlows.createFlow(
        call = { remoteService.getBankCardData(CardNumberRequest(cardNumber = cardNumber)) },
        mapper = {
            BankCardDetails(
                bankName = if (langProvider.getId() == "fa") it.b() else it.a(),
                name = it.e(),
                number = it.c(),
                sheba = it.d()
            )
        },
    )

    /**
     * Remote cards whose h() is 0 are dropped before saving, so they never reach the local table.
     * Readers are served only from local rows, and d() is read there as whole seconds since the
     * epoch.
     */
    override fun getCards() = NetworkBoundFlow.createFlow(
        fetchFromLocal = { localDao.getAll() },
        fetchFromRemote = { remoteService.getBankCards() },
        saveRemoteData = { cards ->
            localDao.insertAll(
                cards
                    .filter { it.h() != 0 }
                    .map { card ->
                        BankCardEntity(
                            id = card.e(),
                            bankId = card.a(),
                            cardNumber = card.f(),
                            sheba = card.b(),
                            bankLogo = card.c(),
                            bankName = card.g(),
                            shebaSuggested = card.j(),
                            cardSuggested = card.d(),
                            registerDate = card.i()
                        )
                    }
            )
        },
        mapper = { cards ->
            cards.map { card ->
                val instant = Instant.ofEpochSecond(card.d(), 0)

                BankCard(
                    id = card.e(),
                    bankId = card.a(),
                    cardNumber = card.f(),
                    sheba = card.b(),
                    registerDate = InstantConverter.convert(instant, instant),
                    bankLogo = card.c(),
                    bankName = card.g(),
                    registerDateText = card.i(),
                    isShebaSuggested = card.h()
                )
            }
        }
    )
}

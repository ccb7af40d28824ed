/*
 * Implements the gift card repository by wrapping calls to a remote gift card service in ApiFlows
 * resource flows and mapping each response into domain objects. Two paging sources pair a local
 * DAO read with remote page fetches, save each fetched page under a receiver or send type id, and
 * turn stored entities into display items in the current language. Card creation also stores the
 * returned card locally as a sent card before it builds the success result. The currency list
 * takes allowed ids from a second service instance and filters the locally stored pairs against
 * them.
 */
package com.melnodex.data.giftcard

import androidx.paging.PagingData
import androidx.paging.map
import com.melnodex.data.remote.GiftCardService
import com.melnodex.data.local.entities.GiftCardType
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.pagingFlow
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import com.melnodex.data.local.dao.GiftCardDao
import com.melnodex.data.local.dao.PairDao
import domain.CreateGiftCardSuccess
import domain.GiftCardItem
import domain.GiftCardTemplate
import domain.SendWordResult
import com.melnodex.data.remote.dtos.CreateGiftCardRequest
import com.melnodex.data.remote.dtos.OtpRequest
import com.melnodex.data.remote.dtos.PinRequest
import com.melnodex.data.remote.dtos.SendWordRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.toGiftCardEntity
import com.melnodex.data.utils.toGiftCardItem
import repository.GiftCardRepository
import repository.GiftCardTemplateComparator
import resource.Resource
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The two GiftCardService instances have separate roles: secondaryRemoteService is used only for
 * the allowed currency ids, and remoteService for every other call. languageIdProvider.id serves
 * both as a language check against "fa" and as a Locale tag.
 */
class DefaultGiftCardRepository(
    private val remoteService: GiftCardService,
    private val secondaryRemoteService: GiftCardService,
    private val giftCardDao: GiftCardDao,
    private val pairDao: PairDao,
    private val languageIdProvider: LanguageProvider
) : GiftCardRepository {

    override fun getCardSecurityStrategy(cardNumber: String): Flow<Resource<String>> {
        // A null security strategy in the response is mapped to an empty string, so the resource
        // never carries null.
        return ApiFlows.mappedResourceFlow(
            apiCall = { remoteService.getCardSecurityStrategy(cardNumber) },
            mapper = { it.securityStrategy.orEmpty() }
        )
    }

    override fun sendOtpWithPhone(cardNumber: String): Flow<Resource<Unit>> {
        // The response goes through ApiFlows.apiFlow without a mapper, so callers only see the
        // resource state and no payload.
        return ApiFlows.apiFlow {
            remoteService.getOtpActiveWithPhone(cardNumber)
        }
    }

    override fun activateWithOtp(
        cardNumber: String,
        otp: String
    ): Flow<Resource<Boolean>> {
        // The otp is wrapped in OtpRequest, and the emitted Boolean is the response's result field
        // as received.
        return ApiFlows.mappedResourceFlow(
            apiCall = {
                remoteService.sendOtpActiveWithPhone(cardNumber, OtpRequest(otp))
            },
            mapper = { it.result }
        )
    }

    override fun sendWord(
        cardNumber: String,
        word: String?
    ): Flow<Resource<SendWordResult>> {
        // The word may be null and is forwarded unchanged. The mapper turns null items into an
        // empty list and a null success into false. The response code is carried over as
        // failedCount.
        return ApiFlows.mappedResourceFlow(
            apiCall = { remoteService.sendWordActiveWithWord(cardNumber, SendWordRequest(word)) },
            mapper = {
                SendWordResult(
                    errors = it.items.orEmpty(),
                    failedCount = it.code,
                    message = it.message,
                    success = it.success ?: false,
                    currentStep = it.step
                )
            }
        )
    }

    override fun activateWithPin(
        cardNumber: String,
        pin: String
    ): Flow<Resource<Boolean>> {
        // Has the same shape as OTP activation, but the pin is wrapped in PinRequest.
        return ApiFlows.mappedResourceFlow(
            apiCall = { remoteService.sendPinActiveWithPin(cardNumber, PinRequest(pin)) },
            mapper = { it.result }
        )
    }

    override fun receiverCardsSource(): Flow<PagingData<GiftCardItem>> {
        // Both the local load and the save use the RECEIVER type id, so pages cached here are read
        // back only by this source and not by sendCardsSource.
        return with(ApiFlows) {
            pagingFlow(
                localLoad = { giftCardDao.getGiftCards(GiftCardType.RECEIVER.id) },
                remoteFetch = { page, size -> remoteService.getReceiverGiftCards(page, size) },
                save = { list ->
                    giftCardDao.insertGiftCards(list.map {
                        // Each fetched card is tagged as a receiver card before it is inserted.
                        it.toGiftCardEntity(GiftCardType.RECEIVER.id)
                    })
                },
                transform = { list -> list.map { it.toGiftCardItem(languageIdProvider.id) } }
            )
        }
    }

    override fun sendCardsSource(): Flow<PagingData<GiftCardItem>> {
        // This mirrors the receiver source with the SEND type id. createGiftCard also inserts
        // under SEND, so a newly created card lands in the rows this source reads.
        return with(ApiFlows) {
            pagingFlow(
                localLoad = { giftCardDao.getGiftCards(GiftCardType.SEND.id) },
                remoteFetch = { page, size -> remoteService.getSendGiftCards(page, size) },
                save = { list ->
                    giftCardDao.insertGiftCards(list.map { it.toGiftCardEntity(GiftCardType.SEND.id) })
                },
                transform = { list -> list.map { it.toGiftCardItem(languageIdProvider.id) } }
            )
        }
    }

    override fun getGiftCardTemplates(): Flow<Resource<List<GiftCardTemplate>>> {
        // The templates are mapped first and then ordered by GiftCardTemplateComparator, so the
        // display order follows that comparator and not the server's order.
        return ApiFlows.mappedResourceFlow(
            apiCall = { remoteService.getTemplatesGiftCard() },
            mapper = { data ->
                data.map {
                    GiftCardTemplate(
                        id = it.id,
                        title = it.title,
                        description = it.description,
                        imageUrl = it.imageUrl,
                        price = it.price
                    )
                }.sortedWith(GiftCardTemplateComparator())
            }
        )
    }

    override fun createGiftCard(
        currencyId: Long,
        amount: BigDecimal,
        message: String?,
        designName: String,
        issueType: String,
        securityType: String,
        receiverName: String?,
        receiverPhone: String?,
        address: String?,
        postalCode: String?,
        phoneNumber: String?,
        gaCode: String
    ): Flow<Resource<CreateGiftCardSuccess>> {
        // The request is built inside apiCall, so it is rebuilt each time the flow runs. The
        // mapper writes the returned card to the DAO before it builds the result. createdAt is
        // read as epoch milliseconds and formatted as "yyyy/MM/dd HH:mm" in the default time zone.
        // For example, 0 in a UTC zone gives "1970/01/01 00:00".
        return ApiFlows.mappedResourceFlow(
            apiCall = {
                val request = CreateGiftCardRequest(
                    currencyId = currencyId,
                    amount = amount,
                    message = message,
                    designName = designName,
                    phoneNumber = phoneNumber,
                    gaCode = gaCode,
                    issueType = issueType,
                    securityType = securityType,
                    receiverName = receiverName,
                    receiverPhone = receiverPhone,
                    address = address,
                    postalCode = postalCode
                )
                remoteService.createGiftCard(request)
            },
            mapper = {
                val entity = it.toGiftCardEntity(GiftCardType.SEND.id)
                giftCardDao.insertGiftCard(entity)

                CreateGiftCardSuccess(
                    id = it.id,
                    amount = it.amount,
                    message = it.message.orEmpty(),
                    designName = it.designName,
                    fee = it.fee,
                    phoneNumber = it.phoneNumber,
                    cardNumber = it.cardNumber,
                    createdAt = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale(languageIdProvider.id)).format(Date(it.createdAt)),
                    issueType = it.issueType,
                    securityType = it.securityType,
                    receiverName = it.receiverName,
                    receiverPhone = it.receiverPhone,
                    address = it.address
                )
            }
        )
    }

    /**
     * The coins a gift card can be made of, each with its rial pair's buy price (the pairs stored by
     * the start's preload).
     */
    override fun getGiftCardCurrencies(): Flow<Resource<List<CurrencyBuyPairShort>>> {
        // Both steps run inside apiCall. getAllPairs().first() takes a single snapshot of the
        // stored pairs, so later database changes do not refresh this list.
        return ApiFlows.mappedResourceFlow(
            apiCall = {
                val ids = secondaryRemoteService.getAllowedCurrencyIds()
                pairDao.getAllPairs().first().filter {
                    // Only rial-quoted pairs whose base currency is allowed are kept. With ids [1,
                    // 5] and pairs 1/rial, 2/rial and 1/other, only 1/rial remains. Two rial pairs
                    // with the same base id would both be kept.
                    it.pair.quoteCurrencyId == Currency.ID_RIAL && it.pair.baseCurrencyId in ids
                }
            },
            mapper = { list ->
                list.map { pairResponse ->
                    val currency = pairResponse.baseCurrency
                    // The display name is nameFa only when the language id is "fa" and nameEn
                    // otherwise. If baseCurrency is null, every currency field is null, but id,
                    // pairId and buy still come from the pair.
                    CurrencyBuyPairShort(
                        id = pairResponse.pair.baseCurrencyId,
                        name = if (languageIdProvider.id == "fa") currency?.nameFa else currency?.nameEn,
                        nameEn = currency?.nameEn,
                        nameFa = currency?.nameFa,
                        symbol = currency?.symbol,
                        iconUrl = currency?.iconUrl,
                        pairId = pairResponse.pair.id,
                        buy = pairResponse.pair.buy
                    )
                }
            }
        )
    }
}

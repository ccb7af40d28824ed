package com.melnodex.data.giftcard

import androidx.paging.PagingData
import androidx.paging.map
import api.GiftCardService
import com.melnodex.data.local.entities.GiftCardType
import com.melnodex.data.utils.ApiFlows
import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import config.AppConfig
import dao.CurrencyDao
import dao.GiftCardDao
import dao.PairDao
import domain.CreateGiftCardSuccess
import domain.GiftCardItem
import domain.GiftCardTemplate
import domain.SendWordResult
import dto.CreateGiftCardRequest
import dto.OtpRequest
import dto.PinRequest
import dto.SendWordRequest
import entity.AllowedCurrency
import kotlinx.coroutines.flow.Flow
import locale.LanguageProvider
import locale.TimestampConverter
import mappers.toGiftCardEntity
import mappers.toGiftCardItem
import repository.GiftCardRepository
import repository.GiftCardTemplateComparator
import resource.Resource
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * secondaryRemoteService is used only for the allowed currency ids. Every other call goes through
 * remoteService.
 */
class DefaultGiftCardRepository(
    private val remoteService: GiftCardService,
    private val secondaryRemoteService: GiftCardService,
    private val giftCardDao: GiftCardDao,
    private val pairDao: PairDao,
    private val currencyDao: CurrencyDao,
    private val languageIdProvider: LanguageProvider
) : GiftCardRepository {

    /**
     * The mapped strategy may be null, so callers must handle a Resource without a value.
     */
    override fun getCardSecurityStrategy(cardNumber: String): Flow<Resource<String?>> {
        return ApiFlows.apiFlow(
            apiCall = { remoteService.getCardSecurityStrategy(cardNumber) },
            mapper = { it.securityStrategy }
        )
    }

    override fun getOtpActiveWithPhone(cardNumber: String): Flow<Resource<Unit>> {
        return ApiFlows.apiFlowSimple {
            remoteService.getOtpActiveWithPhone(cardNumber)
        }
    }

    override fun sendOtpActiveWithPhone(
        cardNumber: String,
        otp: String
    ): Flow<Resource<Boolean>> {
        return ApiFlows.apiFlow(
            apiCall = {
                remoteService.sendOtpActiveWithPhone(cardNumber, OtpRequest(otp))
            },
            mapper = { it.result }
        )
    }

    override fun sendWordActiveWithWord(
        cardNumber: String,
        word: String?
    ): Flow<Resource<SendWordResult?>> {
        // A null success is treated as false and null items give an empty error list. failedCount
        // is taken directly from the response code.
        return ApiFlows.apiFlow(
            apiCall = { remoteService.sendWordActiveWithWord(cardNumber, SendWordRequest(word)) },
            mapper = {
                SendWordResult(
                    errors = it.items.orEmpty(),
                    failedCount = it.code,
                    message = it.message,
                    success = it.success ?: false
                )
            }
        )
    }

    override fun sendPinActiveWithPin(
        cardNumber: String,
        pin: String
    ): Flow<Resource<Boolean>> {
        return ApiFlows.apiFlow(
            apiCall = { remoteService.sendPinActiveWithPin(cardNumber, PinRequest(pin)) },
            mapper = { it.result }
        )
    }

    /**
     * Receiver and sent cards share one DAO table and are separated only by the GiftCardType id.
     * The same id must be used for both the read and the insert.
     */
    override fun getReceiverGiftCards(): Flow<PagingData<GiftCardItem>> {
        return with(ApiFlows) {
            cachedApiFlow(
                cacheData = { giftCardDao.getGiftCards(GiftCardType.RECEIVER.id) },
                apiCall = { page, size -> remoteService.getReceiverGiftCards(page, size) },
                saveCallResult = { list ->
                    giftCardDao.insertGiftCards(list.map {
                        // This tags fetched pages as RECEIVER so getSendGiftCards never reads them
                        // back.
                        it.toGiftCardEntity(GiftCardType.RECEIVER.id)
                    })
                },
                mapper = { list -> list.map { it.toGiftCardItem(languageIdProvider.id) } }
            )
        }
    }

    override fun getSendGiftCards(): Flow<PagingData<GiftCardItem>> {
        return with(ApiFlows) {
            cachedApiFlow(
                cacheData = { giftCardDao.getGiftCards(GiftCardType.SEND.id) },
                apiCall = { page, size -> remoteService.getSendGiftCards(page, size) },
                saveCallResult = { list ->
                    giftCardDao.insertGiftCards(list.map { it.toGiftCardEntity(GiftCardType.SEND.id) })
                },
                mapper = { list -> list.map { it.toGiftCardItem(languageIdProvider.id) } }
            )
        }
    }

    /**
     * The result order comes entirely from GiftCardTemplateComparator, not from the server's
     * order.
     */
    override fun getTemplatesGiftCard(): Flow<Resource<List<GiftCardTemplate>?>> {
        return ApiFlows.apiFlow(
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
    ): Flow<Resource<CreateGiftCardSuccess?>> {
        // The mapper also inserts the created card into the local cache as a SEND card before
        // building the result. This write happens only when the call succeeds and returns a body.
        return ApiFlows.apiFlow(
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
                    createdAt = TimestampConverter.format(it.createdAt),
                    issueType = it.issueType,
                    securityType = it.securityType,
                    receiverName = it.receiverName,
                    receiverPhone = it.receiverPhone,
                    address = it.address
                )
            }
        )
    }

    override fun getGiftCardAllowedCurrencies(): Flow<Resource<List<CurrencyBuyPairShort>?>> {
        // The remote ids are stored through currencyDao, but the returned list is always read from
        // pairDao.getPairs(). Each id is converted with toLong before it is saved.
        return NetworkBoundFlow.networkBoundFlow(
            localCall = { pairDao.getPairs() },
            remoteCall = {
                secondaryRemoteService.getAllowedCurrencyIds()
            },
            saveCall = { ids ->
                currencyDao.saveAllowedCurrencies(
                    ids.map { AllowedCurrency(currencyId = it.toLong()) }
                )
            },
            mapper = { list ->
                list.map { pairResponse ->
                    val languageId = languageIdProvider.id
                    // The language id is read for each item when mapping, so a change of language
                    // applies on the next emission.
                    CurrencyBuyPairShort(
                        pairId = pairResponse.pair.pairId,
                        currencyName = if (languageId == "fa") {
                            pairResponse.names?.nameFa.orEmpty()
                        } else {
                            pairResponse.names?.nameEn.orEmpty()
                        },
                        currencyEnglishName = pairResponse.names?.nameEn.orEmpty(),
                        currencyPersianName = pairResponse.names?.nameFa.orEmpty(),
                        symbol = pairResponse.names?.symbol.orEmpty(),
                        logoUrl = pairResponse.names?.iconUrl,
                        buyCurrencyId = pairResponse.pair.id,
                        // The configured flag scales the buy price down by ten
                        buyCurrencyPrice = if (AppConfig.shouldDivideByTen()) {
                            // divide(divisor, roundingMode) keeps the scale of buyPrice, so a
                            // whole price stays whole. For example, 12345 becomes 1234 because
                            // 1234.5 rounds to the even neighbour, while 12355 becomes 1236.
                            pairResponse.pair.buyPrice.divide(BigDecimal.valueOf(10), RoundingMode.HALF_EVEN)
                        } else {
                            pairResponse.pair.buyPrice
                        }
                    )
                }
            }
        )
    }
}

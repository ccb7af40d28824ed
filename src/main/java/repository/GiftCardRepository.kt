/*
 * Declares the gift-card operations the screens call, each returning a Flow: activating a card by
 * OTP, PIN or word, paged lists of received and sent cards, the designs, the currencies and
 * creating a card. Most answers arrive as Resource states, while the two card lists stream
 * PagingData pages instead. A comparator below orders the designs.
 */
package repository

import androidx.paging.PagingData
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import domain.CreateGiftCardSuccess
import domain.GiftCardItem
import domain.GiftCardTemplate
import domain.SendWordResult
import kotlinx.coroutines.flow.Flow
import resource.Resource
import java.math.BigDecimal

/** Gift cards, under the names the gift-card screens call them by. */
interface GiftCardRepository {
    fun getCardSecurityStrategy(cardNumber: String): Flow<Resource<String>>
    fun sendOtpWithPhone(cardNumber: String): Flow<Resource<Unit>>
    fun activateWithOtp(cardNumber: String, otp: String): Flow<Resource<Boolean>>
    fun sendWord(cardNumber: String, word: String?): Flow<Resource<SendWordResult>>
    fun activateWithPin(cardNumber: String, pin: String): Flow<Resource<Boolean>>
    /**
     * These two stream PagingData pages rather than Resource states.
     */
    fun receiverCardsSource(): Flow<PagingData<GiftCardItem>>
    fun sendCardsSource(): Flow<PagingData<GiftCardItem>>
    fun getGiftCardTemplates(): Flow<Resource<List<GiftCardTemplate>>>
    fun createGiftCard(
        currencyId: Long, amount: BigDecimal, message: String?, designName: String, issueType: String,
        securityType: String, receiverName: String?, receiverPhone: String?, address: String?, postalCode: String?,
        phoneNumber: String?, gaCode: String,
    ): Flow<Resource<CreateGiftCardSuccess>>
    fun getGiftCardCurrencies(): Flow<Resource<List<CurrencyBuyPairShort>>>
}

/** Orders the designs by price, then by title. */
class GiftCardTemplateComparator : Comparator<GiftCardTemplate> {
    /**
     * A null price counts as zero, and equal prices fall back to the title; for example, prices
     * null, 5 and 5 with titles B and A give null first, then A, then B.
     */
    override fun compare(a: GiftCardTemplate, b: GiftCardTemplate): Int =
        compareValuesBy(a, b, { it.price ?: java.math.BigDecimal.ZERO }, { it.title })
}

package com.melnodex.data.utils

import com.melnodex.data.local.entities.GiftCard
import com.melnodex.data.remote.dtos.GiftCardResponse
import domain.GiftCardItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The card as stored, as a sent ([typeId] 1) or received (2) card. */
fun GiftCardResponse.toGiftCardEntity(typeId: Int) = GiftCard(
    id = id.toString(), currencyId = currencyId, amount = amount.toPlainString(), message = message,
    template = designName, rials = (fee ?: java.math.BigDecimal.ZERO).toPlainString(), issueType = issueType,
    cardNumber = cardNumber, createdAt = createdAt, updatedAt = updatedAt, user = user, receiver = receiver,
    securityStrategy = securityType, pin = pin, password = password, receiverPhone = receiverPhone,
    entityTypeId = typeId,
)

/** The stored card for the history, its date in the language [languageId]. */
fun GiftCard.toGiftCardItem(languageId: String) = GiftCardItem(
    id = id, cardNumber = cardNumber, currencyId = currencyId, amount = amount, message = message,
    createdAt = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale(languageId)).format(Date(createdAt)),
    issueType = issueType, securityStrategy = securityStrategy, pin = pin, words = password, isUsed = receiver != null,
)

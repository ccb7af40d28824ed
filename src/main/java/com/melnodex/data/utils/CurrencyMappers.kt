package com.melnodex.data.utils

import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.melnodex.models.Currency

/** The stored currency named in [languageId] ("en" gives the English name, any other the Persian one). */
fun CurrencyEntity.toCurrency(languageId: String) = Currency(
    id = id,
    name = if (languageId == "en") nameEn else nameFa,
    symbol = symbol,
    showPrecision = showPrecision,
    iconUrl = iconUrl,
    internationalPrice = internationalPrice?.toBigDecimal(),
    persianName = nameFa,
    withdrawFee = withdrawFee?.toBigDecimal(),
    rialRelatedPair = rialRelatedPair,
    isCryptoBox = isCryptoBox == true,
)

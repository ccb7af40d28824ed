package com.melnodex.data.remote.dtos

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.CurrencyEntity

/** One currency as the server sends it, named in both languages. */
class CurrencyDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name_en") val nameEn: String?,
    @SerializedName("name_fa") val nameFa: String?,
    @SerializedName("symbol") val symbol: String,
    @SerializedName("show_precision") val showPrecision: Int,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("international_price") val internationalPrice: String?,
    @SerializedName("withdraw_fee") val withdrawFee: String?,
    @SerializedName("rial_related_pair") val rialRelatedPair: Long?,
    @SerializedName("crypto_box") val isCryptoBox: Boolean?,
    /** Sent by currencies/{id} only: the array of pair ids, read as one comma-separated string. */
    @JsonAdapter(RelatedPairsItemDtoGsonDeserializer::class)
    @SerializedName("related_pairs") val relatedPairs: RelatedPairsItemDto,
) {
    fun toEntity() = CurrencyEntity(
        id, nameEn, nameFa, symbol, showPrecision, iconUrl, color, internationalPrice, withdrawFee,
        rialRelatedPair, isCryptoBox,
    )
}

/** The related pair ids of a currency, comma separated (each followed by a comma). */
class RelatedPairsItemDto(val pairs: String?)

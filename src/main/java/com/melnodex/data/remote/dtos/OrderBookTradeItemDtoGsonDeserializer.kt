/*
 * Maps a positional JSON array to an OrderBookTradeItemDto by index: amount comes from slot 0,
 * pairValue from 1, type from 3, timeStamp from 4 and time from 5. Slot 2 is never read.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.math.BigDecimal

internal object OrderBookTradeItemDtoGsonDeserializer : JsonDeserializer<OrderBookTradeItemDto?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OrderBookTradeItemDto? {
        // A null or JSON-null input returns null; any other non-array is rejected below.
        val parseJson = json.takeIf { it != null && !it.isJsonNull } ?: return null
        if (!parseJson.isJsonArray) {
            throw JsonParseException("OrderBookTradeItemDto is expected to be an array.")
        }
        val parseJsonArray = parseJson.asJsonArray

        // Fewer than six slots, or an unconvertible value, throws here and becomes
        // JsonParseException. For example, ["1.5","300",0,"buy",42,"t"] gives amount 1.5 and
        // timeStamp 42.
        return try {
            OrderBookTradeItemDto(
                time = parseJsonArray[5].asString,
                amount = BigDecimal(parseJsonArray[0].asString),
                pairValue = BigDecimal(parseJsonArray[1].asString),
                timeStamp = parseJsonArray[4].asLong,
                type = parseJsonArray[3].asString
            )
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }
}

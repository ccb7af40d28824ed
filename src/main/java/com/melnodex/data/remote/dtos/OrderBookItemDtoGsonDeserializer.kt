/*
 * Maps a positional JSON array to an OrderBookItemDto. Slots 0 to 2 are read as BigDecimal, slot 3
 * as Boolean and slot 5 as Float, while slot 4 is never read.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.math.BigDecimal

internal object OrderBookItemDtoGsonDeserializer : JsonDeserializer<OrderBookItemDto?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OrderBookItemDto? {
        // A null or JSON-null input returns null rather than throwing.
        val parseJson = json.takeIf { it != null && !it.isJsonNull } ?: return null
        if (!parseJson.isJsonArray) {
            throw JsonParseException("OrderBookItemDto is expected to be an array.")
        }
        val parseJsonArray = parseJson.asJsonArray

        // An array shorter than six, or a slot that cannot convert, throws here and is rethrown as
        // JsonParseException; ["10.5","2","21",true,0,0.3] converts fine.
        return try {
            OrderBookItemDto(
                BigDecimal(parseJsonArray[0].asString),
                BigDecimal(parseJsonArray[1].asString),
                BigDecimal(parseJsonArray[2].asString),
                parseJsonArray[3].asBoolean,
                parseJsonArray[5].asFloat
            )
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }
}

/*
 * Reads any JSON value as a string and parses it into a BigDecimal; a null element or text that is
 * not a number yields zero instead of an error.
 */
package com.melnodex.data.remote.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.math.BigDecimal

object BigDecimalGsonDeserializer : JsonDeserializer<BigDecimal> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): BigDecimal = try {
        BigDecimal(json?.asString)
    } catch (ex: Exception) {
        BigDecimal.ZERO
    }
}

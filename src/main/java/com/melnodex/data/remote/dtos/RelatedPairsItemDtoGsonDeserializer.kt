/*
 * Flattens a JSON array into a RelatedPairsItemDto holding one string: each element's JSON text,
 * followed by a comma.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.melnodex.data.remote.dtos.RelatedPairsItemDto
import java.lang.reflect.Type

internal object RelatedPairsItemDtoGsonDeserializer :
    JsonDeserializer<RelatedPairsItemDto> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RelatedPairsItemDto {
        // A non-array input throws here, outside the try. A null json leaves this null, so the !!
        // below fails inside the try and becomes JsonParseException.
        val elementArray: JsonArray? = json?.asJsonArray
        return try {
            // Joins all array elements into one comma-separated string
            var id = ""
            elementArray!!.forEach {
                id += "$it,"
            }
            val gson = Gson()
            // The text is wrapped as a JSON string and read back through the context. ["a",1]
            // yields "a",1, with the quotes and trailing comma kept.
            val element = gson.toJsonTree(id)
            val idValue = context!!.deserialize<String>(
                element,
                String::class.java
            )
            RelatedPairsItemDto(idValue)
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }
}

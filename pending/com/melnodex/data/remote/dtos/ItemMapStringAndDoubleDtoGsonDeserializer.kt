/*
 * Reads a JSON object into an ItemMapStringAndDoubleDto holding one single-entry map per key, each
 * value as a Double. A null or JSON-null input returns null, and conversion errors become
 * JsonParseException.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import dtos.ItemMapStringAndDoubleDto
import java.lang.reflect.Type
import java.util.ArrayList

internal object ItemMapStringAndDoubleDtoGsonDeserializer : JsonDeserializer<ItemMapStringAndDoubleDto?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ItemMapStringAndDoubleDto? {
        val parseJson = json.takeIf { it != null && !it.isJsonNull } ?: return null
        (parseJson as JsonObject)

        // A non-object input has already failed the cast above with ClassCastException, outside
        // the try.
        val keys = parseJson.keySet()

        return try {
            // Each key of the object becomes its own single-entry map
            val list = ArrayList<Map<String, Double>>()
            for (key in keys) {
                val items = mutableMapOf<String, Double>()
                // asDouble also parses numeric strings and throws on null, objects or arrays:
                // {"a":1,"b":"2.5"} gives [{a=1.0},{b=2.5}].
                items[key] = parseJson[key].asDouble
                list.add(items)
            }
            ItemMapStringAndDoubleDto(list)
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }
}

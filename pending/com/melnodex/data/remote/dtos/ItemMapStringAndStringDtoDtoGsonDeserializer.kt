/*
 * Reads a JSON object into an ItemMapStringAndStringDto of single-entry maps, one per key, keeping
 * each value as its JSON text. A null or JSON-null input returns null, and failures inside the try
 * become JsonParseException.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import dtos.ItemMapStringAndStringDto
import java.lang.reflect.Type
import java.util.ArrayList

internal object ItemMapStringAndStringDtoDtoGsonDeserializer : JsonDeserializer<ItemMapStringAndStringDto?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ItemMapStringAndStringDto? {
        val parseJson = json.takeIf { it != null && !it.isJsonNull } ?: return null
        (parseJson as JsonObject)

        // A non-object input has already failed the cast above with ClassCastException, before the
        // try.
        val keys = parseJson.keySet()

        return try {
            // Each key of the object becomes its own single-entry map holding the raw JSON text
            val list = ArrayList<Map<String, String>>()
            for (key in keys) {
                val items = mutableMapOf<String, String>()
                // toString serializes the element, so strings keep their quotes:
                // {"a":"x","b":null} gives [{a="x"},{b=null}].
                items[key] = parseJson[key].toString()
                list.add(items)
            }
            ItemMapStringAndStringDto(list)
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }
}

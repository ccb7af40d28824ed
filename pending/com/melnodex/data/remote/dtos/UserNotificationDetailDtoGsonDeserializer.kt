/*
 * Reads a JSON object into a UserNotificationDetailDto made of single-entry string maps, one per
 * key. A null or JSON-null input returns null, and any error inside the try is rethrown as
 * JsonParseException.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import dtos.UserNotificationDetailDto
import java.lang.reflect.Type
import java.util.ArrayList

object UserNotificationDetailDtoGsonDeserializer: JsonDeserializer<UserNotificationDetailDto?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UserNotificationDetailDto? {
        val parseJson = json.takeIf { it != null && !it.isJsonNull } ?: return null
        (parseJson as JsonObject)

        // A non-object input has already failed the cast above with ClassCastException, outside
        // the try.
        val keys = parseJson.keySet()

        return try {
            // JSON nulls are stored as empty strings
            val list = ArrayList<Map<String, String>>()
            for (key in keys) {
                val items = mutableMapOf<String, String>()
                // asString unwraps primitives without quotes and throws on objects or arrays:
                // {"t":"hi","n":5,"m":null} gives [{t=hi},{n=5},{m=}].
                items[key] = if (!(parseJson[key].isJsonNull)){
                    parseJson[key].asString
                }else{
                    ""
                }
                list.add(items)
            }
            UserNotificationDetailDto(list)
        } catch (exception: Exception) {
            throw JsonParseException("The array was not in the expected format.")
        }
    }

}

package storage

import com.google.gson.reflect.TypeToken

/** Gson's type for a JSON object read as a map. */
class MapTypeToken : TypeToken<Map<*, *>>()

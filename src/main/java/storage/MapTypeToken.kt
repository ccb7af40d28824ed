package storage

import com.google.gson.reflect.TypeToken

/** Gson's type for the saved pairs order: pair id to its place. */
class MapTypeToken : TypeToken<Map<Long, Int>>()

package storage

import kotlinx.coroutines.flow.Flow

/**
 * A key/value store addressed by keys of type [K]; values other than numbers and strings are
 * kept as JSON.
 */
interface LocalStorage<K> {

    fun getString(key: K, default: String?): String?

    fun getInt(key: K, i: Int): Int

    fun put(key: K, value: Any?)

    fun remove(key: K)

    fun keys(): Set<K>

    /** The saved default order of the pairs, or [map] when none is saved. */
    fun getPairsOrder(map: Map<*, *>): Map<*, *>

    /** The object saved under [key] as [clazz], again on every change of the key. */
    fun getObjectLive(key: K, clazz: Class<*>, default: Any?): Flow<Any?>
}

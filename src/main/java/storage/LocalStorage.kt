package storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A key/value store addressed by keys of type [K]; values other than numbers and strings are
 * kept as JSON.
 */
interface LocalStorage<K> {

    fun getString(key: K, default: String?): String?

    fun getInt(key: K, default: Int): Int

    fun put(key: K, value: Any?)

    fun remove(key: K)

    fun keys(): Set<K>

    /** The saved default order of the pairs, or [map] when none is saved. */
    fun getPairsOrder(map: Map<*, *>): Map<*, *>

    /** The object saved under [key] as [clazz], again on every change of the key. */
    fun getObjectLive(key: K, clazz: Class<*>, default: Any?): Flow<Any?>

    /** Saves [list] under [key]. */
    fun putLongList(key: K, list: List<Long>) = put(key, list)

    /** The list saved under [key] (empty when none), again on every change of the key. */
    fun getLongListFlow(key: K): Flow<List<Long>> =
        getObjectLive(key, LongArray::class.java, LongArray(0)).map { (it as LongArray).toList() }

    /** The object saved under [key] as [clazz] (null when none is saved), again on every change of the key. */
    fun <T> observe(key: K, clazz: Class<T>): Flow<T?> = getObjectLive(key, clazz, null).map { clazz.cast(it) }
}

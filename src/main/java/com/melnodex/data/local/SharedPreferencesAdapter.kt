/*
 * Adapts SharedPreferences to the LocalStorage interface, storing Ints, Longs and Strings natively
 * and serializing every other value to JSON with a lazily created Gson. Structured reads decode
 * that JSON and fall back to a caller default when the key is missing or parsing fails.
 * getStringLive wraps SharedPreferenceFlow, and getObjectLive maps its strings through Gson.
 * ChangeListener pushes the current value into a conflated channel when created and again whenever
 * its key changes, exposing the channel as a Flow.
 */
package com.melnodex.data.local

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.consumeAsFlow
import storage.LocalStorage
import storage.MapTypeToken
import storage.SharedPreferenceFlow

class SharedPreferencesAdapter(private val pref: SharedPreferences) : LocalStorage<String> {

    val gson by lazy { Gson() }

    override fun getString(key: String, default: String?): String? = pref.getString(key, default)

    override fun remove(key: String) {
        // Skips the edit entirely when the key is absent.
        if (pref.contains(key)) {
            pref.edit { this.remove(key) }
        }
    }

    /**
     * Returns the map stored as JSON under pairs_def_order; the given map comes back unchanged if
     * nothing is stored or the JSON does not parse.
     */
    override fun getPairsOrder(map: Map<*, *>): Map<*, *> =
        getString("pairs_def_order", null)?.let {
            kotlin.runCatching {
                gson.fromJson<Map<*, *>>(it, MapTypeToken().type)
            }.getOrNull()
        } ?: map

    /**
     * Both a null string and a parse failure yield default, so a corrupt entry looks the same as a
     * missing one.
     */
    override fun getObjectLive(key: String, clazz: Class<*>, default: Any?): Flow<Any?> =
        getStringLive(key, null).map {
            it?.let {
                kotlin.runCatching {
                    gson.fromJson(it, clazz)
                }.getOrNull() ?: default
            } ?: default
        }

    fun getStringLive(key: String, default: String?) =
        SharedPreferenceFlow(key, pref) {
            it.getString(key, default)
        }.asFlow()

    /**
     * Booleans, Floats and null also go through gson.toJson, so put(k, true) stores the string
     * "true" rather than a boolean.
     */
    override fun put(key: String, value: Any?) {
        val editor = pref.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Map<*, *> -> editor.putString(key, gson.toJson(value))
            else -> editor.putString(key, gson.toJson(value))
        }.apply()
    }

    override fun keys(): Set<String>  = pref.all.keys

    override fun getInt(key: String, default: Int): Int = pref.getInt(key, default)

    /**
     * When key is null, only change notifications whose key is also null trigger a re-read.
     */
    abstract class ChangeListener<T>(
        private val key: String?,
        sharedPreferences: SharedPreferences
    ) :
        SharedPreferences.OnSharedPreferenceChangeListener {

        // CONFLATED keeps only the newest value, so a slow collector skips intermediate changes
        // and sending never waits.
        private val valueChannel = Channel<T>(Channel.CONFLATED)

        // The first item reflects the value at construction unless a change replaces it before
        // collection.
        init {
            valueChannel.trySendBlocking(readValue(sharedPreferences))
            sharedPreferences.registerOnSharedPreferenceChangeListener(this)
            // consumeAsFlow cancels the channel when its collector finishes or is cancelled, which
            // unregisters the listener here.
            valueChannel.invokeOnClose {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                    this
                )
            }
        }

        // consumeAsFlow permits a single collection; collecting a second time throws.
        fun asFlow(): Flow<T> = valueChannel.consumeAsFlow()

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, changedKey: String?) {
            if (changedKey == key) {
                valueChannel.trySendBlocking(readValue(sharedPreferences))
            }
        }

        abstract fun readValue(sharedPreferences: SharedPreferences): T

    }
}

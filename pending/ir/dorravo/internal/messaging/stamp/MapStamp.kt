/*
 * Stamps that write a map of values as JSON. OneTime computes its map once and reuses it, while
 * Persistent recomputes it on every write.
 */
package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import stamps.Stamp
import utils.CommonUtils

internal abstract class MapStamp : Stamp() {

    internal abstract fun getValues(): Map<String, Any>

    abstract class OneTime : MapStamp() {
        // Being lazy, later changes behind getValues are not seen after the first access.
        val parcelData by lazy { getValues() }
        final override fun write(moshi: Moshi, writer: JsonWriter) {
            CommonUtils.writeMap(moshi, writer, parcelData)
        }
    }

    abstract class Persistent : MapStamp() {
        final override fun write(moshi: Moshi, writer: JsonWriter) {
            CommonUtils.writeMap(moshi, writer, getValues())
        }
    }
}

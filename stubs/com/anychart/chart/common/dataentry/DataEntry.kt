/* Stand-in for AnyChart (not served by the registry): only the members the app calls. It keeps what it is given and draws nothing. */
package com.anychart.chart.common.dataentry

/** A row of chart data: named values. */
open class DataEntry {
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun setValue(key: String, value: Number?) {
        values[key] = value
    }

    fun setValue(key: String, value: String?) {
        values[key] = value
    }

    fun getValue(key: String): Any? = values[key]
}

/** A row of a tree: its id, its parent's id and its value. */
open class TreeDataEntry(id: String?, parent: String?, value: Int?) : DataEntry() {
    init {
        setValue("id", id)
        setValue("parent", parent)
        setValue("value", value)
    }
}

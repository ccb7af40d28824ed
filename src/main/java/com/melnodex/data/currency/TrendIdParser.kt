package com.melnodex.data.currency

class TrendIdParser {

    // Keeps the integer part before the first '.' of each stored id
    fun parse(lastTrendIds: List<*>?): ArrayList<Long>? = lastTrendIds?.map {
        // "12.0" becomes 12; an empty, non-numeric or beyond-Int id throws NumberFormatException.
        it.toString().substringBefore(delimiter = '.').toInt().toLong()
    }?.let { ArrayList(it) }
}

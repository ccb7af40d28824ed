/*
 * Maps each national card kind to a fixed index: NEW 0, OLD 1.
 */
package com.melnodex.melnodex.ui.promotion.util

enum class NationalCardType(private val index: Int) {
    NEW(0),
    OLD(1);

    fun getIndex() = index
}

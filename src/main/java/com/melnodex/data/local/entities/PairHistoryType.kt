/*
 * Defines a single pair history kind whose getType always returns one fixed string.
 */
package com.melnodex.data.local.entities

enum class PairHistoryType {
    PairSearch;

    fun getType(): String = "pair_search"
}

/*
 * Defines four constants with no fields or methods.
 */
package com.melnodex.melnodex.ui.api.createApi

/**
 * Ordinals follow declaration order, so reordering changes ordinal values and comparisons.
 */
enum class CheckedType {
    CANCEL, TRADE, WITHDRAWAL, READ
}

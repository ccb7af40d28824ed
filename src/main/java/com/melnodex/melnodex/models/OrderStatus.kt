/*
 * Two-state flag telling whether orders are loading or not.
 */
package com.melnodex.melnodex.models

enum class OrderStatus {
    LOADING, NOT_LOADING;
}

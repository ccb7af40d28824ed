/*
 * Maps order types to Long codes; for example, LIMIT is 11.
 */
package com.melnodex.melnodex

enum class OrderTypeIdV2(val value: Long) {
    LIMIT(11),
    MARKET(16),
    STOP(1),
    OCO(6)
}

/*
 * Numeric codes that tell deposits (1) apart from withdrawals (2).
 */
package com.melnodex.melnodex

enum class TypeId(val value: Int) {
    DEPOSIT(1),
    WITH_DRAW(2);
}

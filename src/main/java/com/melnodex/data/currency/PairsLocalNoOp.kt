/*
 * A suspend-callable invoke that takes no argument, does no work and returns Unit.
 */
package com.melnodex.data.currency

class PairsLocalNoOp {
    suspend operator fun invoke() = Unit
}

/*
 * A suspend-callable invoke that ignores its Unit argument and simply returns Unit.
 */
package com.melnodex.data.currency

class PairsLocalNoOpWithArg {
    suspend operator fun invoke(arg: Unit) = Unit
}

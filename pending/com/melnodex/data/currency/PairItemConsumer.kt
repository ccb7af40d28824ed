/*
 * A suspend consumer that accepts a pair item and returns at once without using it.
 */
package com.melnodex.data.currency

import qk.PairItem

class PairItemConsumer : suspend (PairItem) -> Unit {
    override suspend fun invoke(value: PairItem) {}
}

/*
 * Sorts WalletItemShort by sortValue in descending order by swapping the compareValues arguments.
 */
package com.melnodex.data.wallet

import java.util.Comparator
import qm.WalletItemShort

class SummaryWalletItemComparator : Comparator<WalletItemShort> {
    override fun compare(o1: WalletItemShort, o2: WalletItemShort): Int {
        return compareValues(o2.sortValue, o1.sortValue)
    }
}

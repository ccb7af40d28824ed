/*
 * Builds a filter over transaction types by handing a title and a map of flag ids 1 through 7 to
 * label resources up to FlagsFilterConstraint. It parcels the same way as the confirmed filter:
 * one int is written, and the CREATOR reads and drops it before returning a new instance.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.os.Parcel
import android.os.Parcelable
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.filterings.FlagsFilterConstraint

class TransactionTypeFilterConstraint : FlagsFilterConstraint(
    titleResId = R.string.title_type,
    possibleFlags = mapOf(
        1 to R.string.title_transaction_type_deposit,
        2 to R.string.title_transaction_type_withdraw,
        3 to R.string.title_transaction_type_trade,
        4 to R.string.title_transaction_type_commission,
        5 to R.string.title_transaction_type_bonus,
        6 to R.string.title_transaction_type_gift_card,
        7 to R.string.title_transaction_type_withdraw_correction
    )
) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionTypeFilterConstraint> = object : Parcelable.Creator<TransactionTypeFilterConstraint> {
            override fun createFromParcel(parcel: Parcel): TransactionTypeFilterConstraint {
                // Reads the int so the parcel's read position matches the single value
                // writeToParcel wrote.
                parcel.readInt()
                return TransactionTypeFilterConstraint()
            }

            override fun newArray(size: Int): Array<TransactionTypeFilterConstraint?> {
                return Array(size) { null }
            }
        }
    }
}

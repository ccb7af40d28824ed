/*
 * Builds a two-choice filter on whether a transaction is confirmed, passing a title and a
 * flag-to-label map up to FlagsFilterConstraint, and tells callers whether confirmed items pass.
 * Parceling writes one int, and restoring reads it back before making a new instance.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.os.Parcel
import android.os.Parcelable
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.filterings.FlagsFilterConstraint

class IsConfirmedFilterConstraint : FlagsFilterConstraint(
    titleResId = R.string.confirmed_or_not,
    possibleFlags = mapOf(
        FLAG_IS_CONFIRMED to R.string.type_confirmed,
        FLAG_IS_NOT_CONFIRMED to R.string.type_not_confirmed
    )
) {

    /**
     * Returns true when the selection is empty or holds FLAG_IS_CONFIRMED; a selection of only
     * FLAG_IS_NOT_CONFIRMED gives false.
     */
    fun includesConfirmed() = selectedFlags.isEmpty() || selectedFlags.contains(FLAG_IS_CONFIRMED)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        const val FLAG_IS_CONFIRMED = 0
        const val FLAG_IS_NOT_CONFIRMED = 1

        @JvmField
        val CREATOR: Parcelable.Creator<IsConfirmedFilterConstraint> = object : Parcelable.Creator<IsConfirmedFilterConstraint> {
            override fun createFromParcel(parcel: Parcel): IsConfirmedFilterConstraint {
                // Reads the int so the parcel's read position matches the single value
                // writeToParcel wrote.
                parcel.readInt()
                return IsConfirmedFilterConstraint()
            }

            override fun newArray(size: Int): Array<IsConfirmedFilterConstraint?> {
                return Array(size) { null }
            }
        }
    }
}

/*
 * Holds the set of selected currency pairs plus a single-select switch. Its Parcelable form writes
 * the pair count, then each pair as a Serializable, then the switch as 1 or 0.
 */
package com.melnodex.melnodex.ui.filterings

import android.os.Parcel
import android.os.Parcelable
import com.melnodex.melnodex.models.CurrencyPairOnly

class PairFilterConstraint constructor(
    private var selectedPairs: Set<CurrencyPairOnly>,
    private val singleSelect: Boolean
) : FilterConstraint() {
    /**
     * Starts with nothing selected and with multi-select allowed.
     */
    constructor() : this(emptySet(), false)

    fun getSelectedPairs(): Set<CurrencyPairOnly> = selectedPairs

    fun isSingleSelect(): Boolean = singleSelect

    fun setSelectedPairs(selectedPairs: Set<CurrencyPairOnly>) {
        this.selectedPairs = selectedPairs
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(selectedPairs.size)
        selectedPairs.forEach(out::writeSerializable)
        out.writeInt(if (singleSelect) 1 else 0)
    }

    private class PairFilterConstraintCreator : Parcelable.Creator<PairFilterConstraint> {
        override fun createFromParcel(
            parcel: Parcel
        ): PairFilterConstraint {
            // Reads the count first, then that many pairs. The LinkedHashSet keeps the written
            // order and drops duplicates.
            val selectedPairs = (0 until parcel.readInt()).mapTo(LinkedHashSet()) {
                parcel.readSerializable() as CurrencyPairOnly
            }
            // Any nonzero value reads as true, matching the 1 or 0 written above.
            val singleSelect = parcel.readInt() != 0

            return PairFilterConstraint(selectedPairs, singleSelect)
        }

        override fun newArray(size: Int): Array<PairFilterConstraint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PairFilterConstraint> =
            PairFilterConstraintCreator()
    }
}

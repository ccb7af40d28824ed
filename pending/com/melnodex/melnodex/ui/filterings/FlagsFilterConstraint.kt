/*
 * Holds a filter's title resource, its map of flag entries and the set of selected flags, and
 * carries them across a Parcel. writeToParcel writes each count followed by its entries, and the
 * creator reads them back in exactly that order.
 */
package com.melnodex.melnodex.ui.filterings

import android.os.Parcel
import android.os.Parcelable

open class FlagsFilterConstraint(
    private val titleResId: Int,
    private val flags: Map<Int, Int>,
    private var selectedFlags: Set<Int> = emptySet()
) : FilterConstraint() {
    fun getSelectedFlags(): Set<Int> = selectedFlags

    /**
     * Returns an empty set when the selected count equals the flag count, so having everything
     * selected means no filter. For example, with 3 flags, {1,2,3} gives {} and {2} gives {2}.
     * Only the sizes are compared.
     */
    fun getSelectedFlagsIfChanged(): Set<Int> =
        if (selectedFlags.size == flags.size) emptySet() else selectedFlags

    override fun describeContents(): Int = 0

    /**
     * The flags parameter shadows the property, so the map is reached as this.flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResId)
        out.writeInt(this.flags.size)
        for ((key, value) in this.flags) {
            out.writeInt(key)
            out.writeInt(value)
        }
        out.writeInt(selectedFlags.size)
        for (flag in selectedFlags) {
            out.writeInt(flag)
        }
    }

    private class FlagsFilterConstraintCreator : Parcelable.Creator<FlagsFilterConstraint> {
        override fun createFromParcel(parcel: Parcel): FlagsFilterConstraint {
            val titleResId = parcel.readInt()
            val flagsSize = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val flags = LinkedHashMap<Int, Int>(flagsSize)
            repeat(flagsSize) {
                flags[parcel.readInt()] = parcel.readInt()
            }
            val selectedSize = parcel.readInt()
            val selectedFlags = LinkedHashSet<Int>(selectedSize)
            repeat(selectedSize) {
                selectedFlags.add(parcel.readInt())
            }
            return FlagsFilterConstraint(titleResId, flags, selectedFlags)
        }

        override fun newArray(size: Int): Array<FlagsFilterConstraint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagsFilterConstraint> = FlagsFilterConstraintCreator()
    }
}

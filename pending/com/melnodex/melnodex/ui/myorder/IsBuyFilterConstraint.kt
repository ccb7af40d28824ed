/*
 * Describes a buy-or-sell filter where flag 0 stands for buy and flag 1 for sell. Parcelling
 * writes only a marker int, which the creator reads and discards before returning a new instance
 * from the no-argument constructor.
 */
package com.melnodex.melnodex.ui.myorder

import android.os.Parcel
import android.os.Parcelable
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.filterings.FlagsFilterConstraint
import fn.t_2

class IsBuyFilterConstraint : FlagsFilterConstraint(
    R.string.buy_or_sell,
    t_2.O(
        0 to R.string.type_buy,
        1 to R.string.type_sell
    )
) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsBuyFilterConstraint> = ParcelCreator()
    }

    fun isBuyIncluded(): Boolean {
        // An empty selection means no filter, so buy passes; otherwise flag 0 must be selected.
        // For example, a selection of {1} returns false.
        return selectedFlags.isEmpty() || selectedFlags.contains(0)
    }
}

private class ParcelCreator : Parcelable.Creator<IsBuyFilterConstraint> {
    override fun createFromParcel(parcel: Parcel): IsBuyFilterConstraint {
        parcel.readInt()
        return IsBuyFilterConstraint()
    }

    override fun newArray(size: Int): Array<IsBuyFilterConstraint?> {
        return arrayOfNulls(size)
    }
}

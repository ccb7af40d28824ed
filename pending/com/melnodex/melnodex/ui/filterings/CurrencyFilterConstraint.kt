/*
 * Holds a set of selected currencies and a single-select flag as a filter constraint, turns each
 * selected currency into a styled chip whose image loads asynchronously, and writes and reads
 * itself through a Parcel. writeToParcel and createFromParcel must keep the same field order, or a
 * parceled constraint restores with wrong values.
 */
package com.melnodex.melnodex.ui.filterings

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.utils.GeneralConstants
import common.ChipImageTarget
import imageloading.AppImageRequests
import images.ImageRequestOption

class CurrencyFilterConstraint(
    var selectedCurrencies : Set<Currency> = setOf(),
    val singleSelect : Boolean = false,
) : FilterConstraint(){
    fun createChips(context: Context): List<Chip> {
        return selectedCurrencies.map {
            Chip(context, null, R.attr.chipNormalStyle).apply {
                // One chip per selected currency, labelled with its upper-cased symbol; the image
                // load targets this chip, so its icon appears once loading finishes.
                text = it.symbol.uppercase()
                // Relative image paths are resolved against the site root
                val imagePath = if(it.imageUrl != null && it.imageUrl!!.startsWith("http"))
                    it.imageUrl
                else
                    "https://app.example/${it.imageUrl}"
                (Glide.with(context) as AppImageRequests).load(imagePath).a0(ImageRequestOption(GeneralConstants.imageOptionValue())).into(ChipImageTarget( this ))
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Layout is the count, each currency serialized in turn, then the flag as 1 or 0; two
            // currencies with single-select give 2, A, B, 1.
            writeInt(selectedCurrencies.size)
            for(selectedCurrency in selectedCurrencies){
                writeSerializable(selectedCurrency)
            }
            writeInt(if (singleSelect) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyFilterConstraint> = object : Parcelable.Creator<CurrencyFilterConstraint> {
            override fun createFromParcel(parcel: Parcel) = CurrencyFilterConstraint(
                selectedCurrencies = buildSet {
                    (0 until parcel.readInt()).forEach { _ -> add(parcel.readSerializable()as Currency) }
                },
                singleSelect = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CurrencyFilterConstraint?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries one question with its true answer, two other answers and an optional index, and writes
 * itself into an Android Parcel by hand. writeToParcel and createFromParcel must keep one field
 * order: four strings, then the index flag and, if that flag is 1, the index.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Parcel
import android.os.Parcelable

data class QuestionAndAnswers(
    val question: String?,
    val trueAnswer: String?,
    val answer1: String?,
    val answer2: String?,
    val answerIndex: Int?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(question)
        out.writeString(trueAnswer)
        out.writeString(answer1)
        out.writeString(answer2)
        // A leading 0 marks a missing index, 1 a present one followed by its value
        if (answerIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(answerIndex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionAndAnswers> {
        override fun createFromParcel(parcel: Parcel): QuestionAndAnswers {
            // Kotlin evaluates these arguments left to right, so the reads follow write order. An
            // index of 2 is written as 1 then 2 and reads back as 2, while a flag of 0 yields
            // null.
            return QuestionAndAnswers(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<QuestionAndAnswers?> {
            return arrayOfNulls(size)
        }
    }
}

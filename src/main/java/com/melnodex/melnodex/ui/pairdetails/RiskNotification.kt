/*
 * Carries a risk notice, which is its enabled flag, title and an optional list of questions, and
 * writes it to an Android Parcel by hand. Each question is written through
 * QuestionAndAnswers.writeToParcel and read back through its CREATOR, so the two classes' layouts
 * must stay in step with each other.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Parcel
import android.os.Parcelable

data class RiskNotification(
    val enable: Boolean,
    val title: String?,
    val questions: List<QuestionAndAnswers>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is written as the int 1 or 0.
        out.writeInt(if (enable) 1 else 0)
        out.writeString(title)
        // A leading 0 marks a missing list, 1 a present one followed by its size and items
        if (questions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For two questions the parcel holds 1, then 2, then two question records back to
            // back.
            out.writeInt(questions.size)
            for (answers in questions) {
                answers.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiskNotification> {
        override fun createFromParcel(parcel: Parcel): RiskNotification {
            // Any nonzero int reads back as true.
            val enable = parcel.readInt() != 0
            val title = parcel.readString()
            val questions = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<QuestionAndAnswers>(size)
                var i = 0
                // A size of 0 gives an empty list, not null, because only the leading flag decides
                // null.
                while (i != size) {
                    list.add(QuestionAndAnswers.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }
            return RiskNotification(enable, title, questions)
        }

        override fun newArray(size: Int): Array<RiskNotification?> {
            return arrayOfNulls(size)
        }
    }
}

package ratingbar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Five stars in a row. [bind] fills the stars up to [currentRating] (0 is the first star) and
 * reports the index of a tapped star.
 */
class RatingBarView(context: Context) : LinearLayout(context) {

    private val stars = List(5) { index ->
        TextView(context).apply {
            text = "★"
            textSize = 32f
            gravity = Gravity.CENTER
            contentDescription = "${index + 1}"
        }.also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun bind(currentRating: Int, onRatingChanged: (Int) -> Unit) {
        stars.forEachIndexed { index, star ->
            star.setTextColor(if (index <= currentRating) Color.rgb(0xFC, 0xD5, 0x35) else Color.LTGRAY)
            star.setOnClickListener { onRatingChanged(index) }
        }
    }
}

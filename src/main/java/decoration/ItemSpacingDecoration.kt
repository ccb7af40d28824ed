/*
 * Sets the spacing around each list item: full [spacing] on the left, right and bottom, and on top
 * only for adapter position 0. Items never get top space after the first, so the gap between two
 * rows comes only from the upper row's bottom offset. With spacing 8, rows are 8 apart rather than
 * 16.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels around each item of a vertical list, and between items once. */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        // A view whose adapter position is unknown (-1, such as one being removed) is not treated
        // as first and gets no top space.
        outRect.set(spacing, if (first) spacing else 0, spacing, spacing)
    }

    companion object {
        fun create(context: Context, @DimenRes spacingRes: Int) =
            ItemSpacingDecoration(context.resources.getDimensionPixelSize(spacingRes))
    }
}

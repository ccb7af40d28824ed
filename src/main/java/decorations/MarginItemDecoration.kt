/*
 * Gives every list item the same offsets: [margin] on the left and right, and half of it above and
 * below.
 */
package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Leaves [margin] pixels around each item of a list. */
class MarginItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Two halves meet between rows, so margin 16 leaves 16 between items but only 8 at the
        // list's ends. An odd margin such as 5 rounds down to 2, leaving 4 between rows.
        outRect.set(margin, margin / 2, margin, margin / 2)
    }

    companion object {
        fun create(context: Context, @DimenRes marginRes: Int) =
            MarginItemDecoration(context.resources.getDimensionPixelSize(marginRes))
    }
}

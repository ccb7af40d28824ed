package common

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** A list's spacing: [space] pixels below each item. */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }

    companion object {
        /** The spacing of the dimension [dimen]. */
        fun create(context: Context, @DimenRes dimen: Int) = SpaceItemDecoration(context.resources.getDimensionPixelSize(dimen))
    }
}

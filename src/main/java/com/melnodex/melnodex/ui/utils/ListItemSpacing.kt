/*
 * Builds a RecyclerView decoration that pads items by one dimension resource, converted to pixels
 * once when the decoration is created.
 */
package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Space of a dimension between a list's items and around them. */
object ListItemSpacing {
    fun create(context: Context, @DimenRes spacing: Int): RecyclerView.ItemDecoration {
        val space = context.resources.getDimensionPixelSize(spacing)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Left, right and bottom get the space on every item, top only on adapter position
                // 0. With 8 px, the gap between two items is 8 px, not 16, and the first item also
                // has 8 px above it.
                outRect.set(space, if (parent.getChildAdapterPosition(view) == 0) space else 0, space, space)
            }
        }
    }
}

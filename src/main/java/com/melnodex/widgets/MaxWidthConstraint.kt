/*
 * Gives all views referenced by this helper the same width after layout measures them, using the
 * largest measured widget width. For widths 80 and 120, both become 120.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class MaxWidthConstraint(context: Context, attrs: AttributeSet?) : ConstraintHelper(context, attrs, 0) {

    override fun updatePostMeasure(container: ConstraintLayout) {
        val maxWidth = referencedIds
            .asSequence()
            .map { container.getViewById(it) }
            .map(container::getViewWidget)
            .map { it.width }
            .maxOrNull() ?: ViewGroup.LayoutParams.WRAP_CONTENT
        referencedIds.asSequence()
            .map { container.getViewById(it) }
            .map(container::getViewWidget)
            .forEach { it.width = maxWidth }
    }
}

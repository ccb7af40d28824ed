/*
 * Tests whether a view is a Material Chip, returning false otherwise.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View
import com.google.android.material.chip.Chip

internal object SelectedPairsIsChip : (View) -> Boolean {
    override fun invoke(view: View): Boolean = view is Chip
}

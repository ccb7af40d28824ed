/*
 * Reports whether a view is checked; any non-Chip view throws ClassCastException.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View
import com.google.android.material.chip.Chip

internal object SelectedPairsIsChecked : (View) -> Boolean {
    override fun invoke(view: View): Boolean = (view as Chip).isChecked
}

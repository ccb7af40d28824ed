/*
 * Reports a view's checked state; any non-Chip view makes the cast throw.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View
import com.google.android.material.chip.Chip

object IsCheckedChip : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return (view as Chip).isChecked
    }
}

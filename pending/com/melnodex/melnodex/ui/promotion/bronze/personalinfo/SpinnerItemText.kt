/*
 * Row-scoped lambda that draws one dropdown entry as text with 8 dp padding on every side. The
 * RowScope and int arguments are not used.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpinnerItemText(private val listEntry: String) : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
    Text(text = listEntry, modifier = Modifier.padding(8.dp))
  }
}

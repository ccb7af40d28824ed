package modifiers

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The size of the arrow at the end of a sheet's row. */
fun Modifier.arrowIcon(): Modifier = size(16.dp)
